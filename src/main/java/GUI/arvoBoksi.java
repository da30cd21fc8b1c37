package GUI;

//a value with buttons to raise and lower it by one and by five
public class arvoBoksi {

	public Boksi arvo, nimi, isompi, vielaIsompi, pienempi, vielaPienempi;
	public String viewOrigin;

	public void changeValue(int x, int y, boolean clicked) {
		Boksi[] napit = { isompi, vielaIsompi, pienempi, vielaPienempi };
		int[] muutokset = { 1, 5, -1, -5 };
		for (int j = 0; j < napit.length; j++) {
			napit[j].didItHitMe(x, y);
			if (clicked && napit[j].highlight) {
				arvo.nimi = Integer.parseInt(arvo.nimi) + muutokset[j] + "";
			}
		}
	}
}
