package peli;

//texts of the game's labels; AssetsReader is handed none
public class Labels {
}
