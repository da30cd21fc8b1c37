/*
 * Fires copies of template bullets at a rate set by a charge level and a cap factor, drawing down
 * a limited ammunition count. Shoot gates on elapsed LWJGL timer ticks, makeShots queues copies
 * into the world, and upgradeWeapon alters bullets or rate.
 */
package peli;

import java.util.ArrayList;

import org.lwjgl.Sys;

public class Weapon extends Component {
	private ArrayList<Bullet> shots;
	private float chargeCapFactorial = 2;
	private int currentChargeLevel = 2;
	private long lastTime;
	private GameEntity owner;
	/**
	 * A negative quantity is never reduced, so firing is unlimited; 0 and 0.5 block firing.
	 */
	private float quantity;
	private String Speed,Power,Shots,Quantity;
	Weapon(GameEntity o,Model w,Bullet b,int quantity,int chargeCap,boolean increasePowerShots){
		owner = o;
		world = w;
		shots = new ArrayList<Bullet>();
		b.xUnitVector = 0;
		b.yUnitVector = -1;
		b.increasesPowershots = increasePowerShots;
		shots.add(b);
		lastTime = Sys.getTime();
		this.quantity = quantity;
		chargeCapFactorial = chargeCap;
		updateDescriptionFragments();
	}
	public void setOwner(GameEntity newOwner){
		owner = newOwner;
	}
	public float getTotalCurrentChargeLevel(){
		return currentChargeLevel*chargeCapFactorial;
	}
	public int getCurrentChargeLevel(){
		return currentChargeLevel;
	}
	/**
	 * Wraps within 1 to 3: 3 plus 1 becomes 1, and 1 minus 1 becomes 3.
	 */
	public void updateCurrentChargeLevel(int t){
		currentChargeLevel += t;
		if(currentChargeLevel > 3){
			currentChargeLevel = 1;
		}
		if(currentChargeLevel < 1){
			currentChargeLevel = 3;
		}
	}
	public void updateDescriptionFragments(){
		Speed = shots.get(0).speed+" ";
		Power = shots.get(0).shields/1000+" ";
		Quantity = shots.size()+" ";
	}
	public void upgradeWeapon(String quality,int value){
		if(quality.equals("Speed")){
			for(Bullet b : shots){
				b.speed+=(float)value/1000;
			}
		}
		if(quality.equals("Power")){
			for(Bullet b : shots){
				b.shields+=value;
			}
		}
		if(quality.equals("Size")){

		}
		if(quality.equals("Quantity")){
			float t;
			while(value>0){
				Bullet add = shots.get(0).copyMe();
				value--;
				shots.add(add);
				if(quantity>=0){
					quantity+=1;
				}
			}
			// Spreads bullets around their start: three get offsets -1, 0, 1; four get -1.5, -0.5,
			// 0.5, 1.5.
			t = -(shots.size()/2)-1;
			if(shots.size()%2==0){
				t+=0.5f;
			}
			for(Bullet b : shots){
				t+=1;
				b.setDestination(b.xx+t,b.yy-5);
			}
		}
		if(quality.equals("Frequency")){
			chargeCapFactorial*=(float)value/1000;
		}
		updateDescriptionFragments();
	}
	public float getQuantity(){
		return quantity;
	}
	public void addToQuantity(float add){
		this.quantity += add;
	}
	public void Live(){
	}
	public void targetting(){
		
	}
	public boolean Shoot(){
		// With charge level 2 and cap factor 2, the gap must exceed 2000/4 = 500 ticks.
		if(Sys.getTime()-lastTime>2000/(currentChargeLevel*chargeCapFactorial)){
			lastTime = Sys.getTime();
			return makeShots();
		}
		return false;

	}
	private boolean makeShots(){
		if(quantity==0||quantity==0.5f){
			return false;
		}
		for(Bullet b : shots){
			world.AddToAdditions(b.copyMe());
		}
		if(quantity>0){
			quantity-=1;
		}
		return true;
	}
	public String getDescription(){
		return "Weapon "+Speed+Power+Quantity;
	}
}
