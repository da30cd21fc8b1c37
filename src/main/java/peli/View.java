/*
 * Drives the whole game window with LWJGL. start() creates the display, loads assets, builds the
 * Model, the campaign Universe and the menu widgets, then runs a loop that draws whichever screen
 * the views string names and afterwards reads the keyboard, the mouse and the clickable buttons.
 * Screens and input handlers share fields rather than calling each other: views selects the
 * screen, pl, pl1 and pl2 are the players being steered, and the Optiot instance valinnat holds
 * the key bindings that both processKeyboard and the help text read. Input handlers change views,
 * start games through startNewGame and hand campaign battles to the Model. start() must run before
 * any drawing, because the GL context, fonts and buttons are made there.
 */
package peli;

import GUI.Boksi;
import GUI.ClickableBox;
import GUI.ClickableRangeBoxes;
import GUI.DrawingTools;
import GUI.Dropdownmenu;
import GUI.arvoBoksi;

import campaign.Battle;
import campaign.CampaignPlayer;
import campaign.Fleet;
import campaign.Planet;
import campaign.Scenario;
import campaign.StellarLocation;
import campaign.Universe;

import java.awt.Font;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.lwjgl.LWJGLException;
import org.lwjgl.Sys;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.PixelFormat;
import org.newdawn.slick.Color;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.TrueTypeFont;
import org.newdawn.slick.util.Log;

/**
 * Screen names in views, button actions and mode strings are compared with ==. Each value assigned
 * to views in this class is a string literal, and Java shares literals, so these comparisons
 * match. A view name built at runtime, for example by concatenation, would match no branch.
 */
public class View {

	private Model  world;
	private Gamestate tila;
	private Labels l;
	/**
	 * These three range selectors are also the first three entries of rangeButtons.
	 * updateCampaignOptions relies on that when it reads enemy rows starting from index 3.
	 */
	private ClickableRangeBoxes neutralPlanetsBox;
	private ClickableRangeBoxes playerPlanetsBox;
	private ClickableRangeBoxes numberOfEnemiesBox;
	private ClickableBox attackButton;
	/**
	 * Holds the three fixed selectors followed by one selector per enemy. The same list object is
	 * handed to piirtaja, so rows that updateCampaignOptions adds or removes are drawn without
	 * reassigning the list.
	 */
	private ArrayList<ClickableRangeBoxes> rangeButtons;
	private TrueTypeFont font2;
	private TrueTypeFont font3;
	private TrueTypeFont font33;
	private TrueTypeFont font4;
	private TrueTypeFont font5;
	/**
	 * When set, the main loop in start() ends and cleanup runs, just as if the window had been
	 * closed.
	 */
	private boolean suljetaan;
	/**
	 * Name of the screen the main loop draws and the input handlers react to; it starts as
	 * "Start".
	 */
	String views;
	/**
	 * Key name captured while a control is being rebound. It is null between edits, and
	 * viewOptions then replaces it with a prompt.
	 */
	String option;
	/**
	 * Counter stepped by the T key during a one-player game; only values 1 to 3 print a message.
	 */
	private int kuvaKaappausMode = 0;
	/**
	 * Enemy copy taken once in start(); its atoms are drawn as the icon of enemy fleets on the
	 * campaign map.
	 */
	private Enemy malli;
	private int xsize;
	private int ysize;
	private int zoomlevel;
	private Hiscoretable taulu;
	/**
	 * Name typed on the game-over screen. Only letters survive CheckForLetters, and the name is
	 * cleared once a score is stored.
	 */
	private String nimi;
	/**
	 * Set by Return during name entry and consumed by viewGameOver, which stores the score and
	 * clears the flag.
	 */
	boolean nameEntered;
	/**
	 * True while a binding box waits for a key. It also freezes hit testing on the options
	 * screens.
	 */
	boolean changingOption;
	/**
	 * Mouse latch: set while button 0 is down and cleared by processMouse after release, so
	 * release-driven actions fire once.
	 */
	boolean klicka;
	/**
	 * Top-left corner of the achievements grid. viewAchievements and processMouse both start from
	 * these values, which keeps the icons and their hover areas aligned.
	 */
	private int achievementX = 50;
	private int achievementY = 150;
	private Universe maailma;
	private Planet current;
	/**
	 * Index into maailma.getPlanets() of the planet held in current; the Left key steps it with
	 * wrap-around.
	 */
	private int currentPlanet;
	private Color tactDispl;
	private Color tactDispl2;
	private Boksi sc;
	private Boksi switchshowPlanetNames;
	private Boksi switchshowPlanetProduction;
	private Boksi switchshowPlanetSize;
	private Boksi switchResources;
	private ArrayList<String> campaignHelpText;
	private Dropdownmenu scenarios;
	private ArrayList<Scenario> skenaariot;
	private DrawingTools dt;
	/**
	 * Scenario settings collected on the options screen. After each updateCampaignOptions call,
	 * enemyPlanets has exactly numberOfCampaignEnemies entries, one planet count per enemy.
	 */
	private int neutralPlanets = 1;
	private int ownPlanets = 1;
	private int numberOfCampaignEnemies = 1;
	private int[] enemyPlanets = new int[]{1};
	/**
	 * Every menu box across all screens. drawStartUI and processMouse only touch the boxes whose
	 * viewOrigin equals views.
	 */
	private ArrayList<Boksi> boksit;
	private ArrayList<arvoBoksi> arvoBoksit;
	private Image nonAchieved;
	private Image achieved;
	/**
	 * Achievement under the mouse, found in processMouse and highlighted in viewAchievements; null
	 * when the pointer is over none.
	 */
	Achievement hoveringAchievement;
	private Optiot valinnat;
	int fps;
	private Random rand;
	/**
	 * In one-player games and campaign battles, pl1 and pl2 refer to the same Player, so code that
	 * reads pl2 still works. pl is the player whose result the game-over screen is currently
	 * handling.
	 */
	private Player pl1;
	private Player pl2;
	private ArrayList<Player> players;
	Player pl;
	private boolean ninja;
	private boolean pl1hiscore;
	private boolean pl2hiscore;
	/**
	 * Halved each frame while a tactical display is on, down to 1, and doubled each frame while it
	 * is off, up to 128.
	 */
	private int componentTimer;
	ArrayList<String> tt;
	/**
	 * Frame counter for the fps figure. It counts frames until delta reaches 1000 Sys.getTime
	 * ticks, then is copied into fps and reset.
	 */
	double laskuri = 0;
	long delta;
	boolean campaignStart = true;
	private boolean campaignHelp;
	/**
	 * Time at which the quick-change key was first held in a one-player game, or 0 while the key
	 * is up.
	 */
	private long dashTimer;
	GameView piirtaja;
	ClickableBox button;
	ArrayList<ClickableBox> buttons;
	/**
	 * Atom images keyed by file name such as "attack.png". AssetsReader.readButtons fills this map
	 * in start() before any ClickableBox is built from it.
	 */
	public HashMap<String, Atom[][]> buttonReps;



	Scenario currentScenario;

	private int x1;
	private int y1;
	private int x2;
	private int y2;
	private int height;
	private int width;
	private int bpp;
	private File file;
	private String format;
	private ArrayList<BufferedImage> kuvat;



	/**
	 * Key bindings for one- and two-player games. Each binding is kept twice: as an int field that
	 * processKeyboard and viewHelp read, and as an Optio whose box shows the key name on the
	 * options screens. Rebinding must update both copies. changeHighlightedOption does this by
	 * matching the Optio's old key against the fields.
	 */
	public class Optiot {

		int NORMALSHOT;
		int UP;
		int DOWN;
		int LEFT;
		int RIGHT;
		int TGLDISPLAY;
		int CHGSPEED ;
		int CHGWEAPON;
		int TGLQUICKCHANGE;
		int MISSILE;
		int HYPERSPACE;
		int PL1NORMALSHOT;
		int PL1UP;
		int PL1DOWN;
		int PL1LEFT;
		int PL1RIGHT;
		int PL1TGLDISPLAY;
		int PL1CHGSPEED ;
		int PL1CHGWEAPON;
		int PL1TGLQUICKCHANGE;
		int PL1MISSILE;
		int PL2NORMALSHOT;
		int PL2UP;
		int PL2DOWN;
		int PL2LEFT;
		int PL2RIGHT;
		int PL2TGLDISPLAY;
		int PL2CHGSPEED ;
		int PL2CHGWEAPON;
		int PL2TGLQUICKCHANGE;
		int PL2MISSILE;
		int HYPERSPACE2;
		int TOGGLESOUND;
		int TOGGLEPAUSE;
		int xSpacing;
		int ySpacing;
		/**
		 * optiot feeds the "Options1" screen and twoploptiot feeds "Options2". The pause and sound
		 * Optio objects are shared by both lists, so rebinding either one shows on both screens.
		 */
		ArrayList<Optio> optiot;
		ArrayList<Optio> twoploptiot;

		/**
		 * Sets the default bindings. makeBoksi is called once per Optio and moves 25 pixels down
		 * each time, so the call order here fixes the on-screen order. ySpacing is reset before
		 * the two-player list so that list also starts at y 25. The pause and sound boxes are
		 * built after the 20 two-player boxes, so both lists show them at y 525 and 550, which
		 * leaves a gap below the 11 one-player rows in Options1.
		 */
		Optiot(int xkoko, int ykoko) {
			int xx = 0;
			int yy = 100;
			xSpacing = 0;
			ySpacing = 0;
			optiot = new ArrayList<Optio>();
			twoploptiot = new ArrayList<Optio>();
			NORMALSHOT = Keyboard.KEY_Z;
			UP = Keyboard.KEY_UP;
			DOWN = Keyboard.KEY_DOWN;
			LEFT = Keyboard.KEY_LEFT;
			RIGHT = Keyboard.KEY_RIGHT;
			TGLDISPLAY = Keyboard.KEY_LCONTROL;
			CHGSPEED = Keyboard.KEY_A;
			CHGWEAPON = Keyboard.KEY_S;
			TGLQUICKCHANGE = Keyboard.KEY_LSHIFT;
			TOGGLEPAUSE = Keyboard.KEY_P;
			TOGGLESOUND = Keyboard.KEY_F1;
			MISSILE = Keyboard.KEY_C;
			HYPERSPACE = Keyboard.KEY_ESCAPE;
			optiot.add(new Optio(NORMALSHOT, "Normal and Power Shots", makeBoksi(NORMALSHOT)));
			optiot.add(new Optio(MISSILE, "Missiles and Targetting", makeBoksi(MISSILE)));
			optiot.add(new Optio(UP, "Move Up", makeBoksi(UP)));
			optiot.add(new Optio(DOWN, "Move Down", makeBoksi(DOWN)));
			optiot.add(new Optio(LEFT, "Move Left", makeBoksi(LEFT)));
			optiot.add(new Optio(RIGHT, "Move Right", makeBoksi(RIGHT)));
			optiot.add(new Optio(TGLDISPLAY, "Tactical Display", makeBoksi(TGLDISPLAY)));
			optiot.add(new Optio(CHGSPEED, "Change Speed", makeBoksi(CHGSPEED)));
			optiot.add(new Optio(CHGWEAPON, "Change Weapon", makeBoksi(CHGWEAPON)));
			optiot.add(new Optio(TGLQUICKCHANGE, "Chargings Quick change", makeBoksi(TGLQUICKCHANGE)));
			optiot.add(new Optio(HYPERSPACE, "Hyperspace", makeBoksi(HYPERSPACE)));
			PL1NORMALSHOT = Keyboard.KEY_F;
			PL1MISSILE = Keyboard.KEY_V;
			PL1UP = Keyboard.KEY_W;
			PL1DOWN = Keyboard.KEY_S;
			PL1LEFT = Keyboard.KEY_A;
			PL1RIGHT = Keyboard.KEY_D;
			PL1TGLDISPLAY = Keyboard.KEY_LCONTROL;
			PL1CHGSPEED = Keyboard.KEY_Q;
			PL1CHGWEAPON = Keyboard.KEY_E;
			PL1TGLQUICKCHANGE = Keyboard.KEY_LSHIFT;
			PL2NORMALSHOT = Keyboard.KEY_J;
			PL2MISSILE = Keyboard.KEY_L;
			PL2UP = Keyboard.KEY_UP;
			PL2DOWN = Keyboard.KEY_DOWN;
			PL2LEFT = Keyboard.KEY_LEFT;
			PL2RIGHT = Keyboard.KEY_RIGHT;
			PL2TGLDISPLAY = Keyboard.KEY_RCONTROL;
			PL2CHGSPEED = Keyboard.KEY_I;
			PL2CHGWEAPON = Keyboard.KEY_O;
			PL2TGLQUICKCHANGE = Keyboard.KEY_RSHIFT;
			ySpacing = 0;
			twoploptiot.add(new Optio(PL1NORMALSHOT, "P1 Normal and Power Shots", makeBoksi(PL1NORMALSHOT)));
			twoploptiot.add(new Optio(PL1MISSILE, "P1 Missile and Targetting", makeBoksi(PL1MISSILE)));			
			twoploptiot.add(new Optio(PL1UP, "Player 1 Move Up", makeBoksi(PL1UP)));
			twoploptiot.add(new Optio(PL1DOWN, "Player 1 Move Down", makeBoksi(PL1DOWN)));
			twoploptiot.add(new Optio(PL1LEFT, "Player 1 Move Left", makeBoksi(PL1LEFT)));
			twoploptiot.add(new Optio(PL1RIGHT, "Player 1 Move Right", makeBoksi(PL1RIGHT)));
			twoploptiot.add(new Optio(PL1TGLDISPLAY, "Player 1 Tactical Display", makeBoksi(PL1TGLDISPLAY)));
			twoploptiot.add(new Optio(PL1CHGSPEED, "Player 1 Change Speed", makeBoksi(PL1CHGSPEED)));
			twoploptiot.add(new Optio(PL1CHGWEAPON, "Player 1 Change Weapon", makeBoksi(PL1CHGWEAPON)));
			twoploptiot.add(new Optio(PL1TGLQUICKCHANGE, "Pl1 Chargings Quick change", makeBoksi(PL1TGLQUICKCHANGE)));				
			twoploptiot.add(new Optio(PL2NORMALSHOT, "P2 Normal and Power Shot", makeBoksi(PL2NORMALSHOT)));
			twoploptiot.add(new Optio(PL2MISSILE, "P2 Missile and Targetting", makeBoksi(PL2MISSILE)));
			twoploptiot.add(new Optio(PL2UP, "Player 2 Move Up", makeBoksi(PL2UP)));
			twoploptiot.add(new Optio(PL2DOWN, "Player 2 Move Down", makeBoksi(PL2DOWN)));
			twoploptiot.add(new Optio(PL2LEFT, "Player 2 Move Left", makeBoksi(PL2LEFT)));
			twoploptiot.add(new Optio(PL2RIGHT, "Player 2 Move Right", makeBoksi(PL2RIGHT)));
			twoploptiot.add(new Optio(PL2TGLDISPLAY, "Player 2 Tactical Display", makeBoksi(PL2TGLDISPLAY)));
			twoploptiot.add(new Optio(PL2CHGSPEED, "Player 2 Change Speed", makeBoksi(PL2CHGSPEED)));
			twoploptiot.add(new Optio(PL2CHGWEAPON, "Player 2 Change Weapon", makeBoksi(PL2CHGWEAPON)));
			twoploptiot.add(new Optio(PL2TGLQUICKCHANGE, "Pl2 Chargings Quick change", makeBoksi(PL2TGLQUICKCHANGE)));
			Optio TP = new Optio(TOGGLEPAUSE, "Toggle Pause", makeBoksi(TOGGLEPAUSE));
			Optio TS = new Optio(TOGGLESOUND, "Toggle Sound", makeBoksi(TOGGLESOUND));
			optiot.add(TP);
			optiot.add(TS);
			twoploptiot.add(TP);
			twoploptiot.add(TS);
		}

		/**
		 * Reports whether the key name in option already appears on a box of the chosen list other
		 * than the one being edited, ignoring case. Example: while "Move Up" is edited in list 1,
		 * typing Z matches the unhighlighted "Normal and Power Shots" box labelled Z, so the
		 * method returns true and viewOptions prints "Key already in use!". A pl other than 1 or 2
		 * returns false.
		 */
		public boolean checkCollisions(String option, int pl) {
			if (pl == 1) {
				for (Optio o : optiot) {
					if (o.box.nimi.equalsIgnoreCase(option)) {
						if (!o.box.highlight) {
							return true;
						}
					}
				}
			}
			if (pl == 2) {
				for (Optio o : twoploptiot) {
					if (o.box.nimi.equalsIgnoreCase(option)) {
						if (!o.box.highlight) {
							return true;
						}
					}
				}
			}
			return false;
		}

		/**
		 * Applies key, a key name captured by processKeyboard, to the first highlighted Optio. The
		 * one-player list is searched before the two-player list. Each listed field whose value
		 * equals that Optio's old key is overwritten with the new index. Then the Optio's key, box
		 * label and highlight are updated and the method returns, so one Optio changes per call.
		 * If no box is highlighted, nothing changes.
		 */
		public void changeHighlightedOption(String key) {
			for (Optio o : optiot) {
				if (o.box.highlight) {
					if (o.key == NORMALSHOT) {
						NORMALSHOT = Keyboard.getKeyIndex(key);
					}   	
					if (o.key == UP) {
						UP= Keyboard.getKeyIndex(key);
					} 
					if (o.key == DOWN) {
						DOWN= Keyboard.getKeyIndex(key);
					}
					if (o.key == LEFT) {
						LEFT= Keyboard.getKeyIndex(key);
					} 
					if (o.key == RIGHT) {
						RIGHT= Keyboard.getKeyIndex(key);
					}
					if (o.key == TGLDISPLAY) {
						TGLDISPLAY= Keyboard.getKeyIndex(key);
					}
					if (o.key == CHGSPEED) {
						CHGSPEED = Keyboard.getKeyIndex(key);
					} 
					if (o.key == CHGWEAPON) {
						CHGWEAPON = Keyboard.getKeyIndex(key);
					} 
					if (o.key == TGLQUICKCHANGE) {
						TGLQUICKCHANGE = Keyboard.getKeyIndex(key);
					}
					if (o.key == MISSILE) {
						MISSILE = Keyboard.getKeyIndex(key);
					}
					if (o.key == HYPERSPACE) {
						HYPERSPACE = Keyboard.getKeyIndex(key);
					}
					if (o.key == TOGGLEPAUSE) {
						TOGGLEPAUSE = Keyboard.getKeyIndex(key);
					}
					if (o.key == TOGGLESOUND) {
						TOGGLESOUND = Keyboard.getKeyIndex(key);
					}
					// The Optio's key is updated only after the field checks above, because those
					// checks compare against the old key.
					o.key = Keyboard.getKeyIndex(key);
					o.box.nimi = Keyboard.getKeyName(o.key);
					o.box.highlight = false;
					return;
				}
			}
			for (Optio o : twoploptiot) {
				if (o.box.highlight) {
					if (o.key == PL1NORMALSHOT) {
						PL1NORMALSHOT = Keyboard.getKeyIndex(key);
					}   		
					if (o.key == PL1MISSILE) {
						PL1MISSILE = Keyboard.getKeyIndex(key);
					}   
					if (o.key == PL1UP) {
						PL1UP = Keyboard.getKeyIndex(key);
					}   	
					if (o.key == PL1DOWN) {
						PL1DOWN= Keyboard.getKeyIndex(key);
					} 
					if (o.key == PL1LEFT) {
						PL1LEFT= Keyboard.getKeyIndex(key);
					}
					if (o.key == PL1RIGHT) {
						PL1RIGHT= Keyboard.getKeyIndex(key);
					} 
					if (o.key == PL1TGLDISPLAY) {
						PL1TGLDISPLAY = Keyboard.getKeyIndex(key);
					}
					if (o.key == PL1CHGSPEED) {
						PL1CHGSPEED  = Keyboard.getKeyIndex(key);
					} 
					if (o.key == PL1CHGWEAPON) {
						PL1CHGWEAPON = Keyboard.getKeyIndex(key);
					} 
					if (o.key == PL1TGLQUICKCHANGE) {
						PL1TGLQUICKCHANGE = Keyboard.getKeyIndex(key);
					}
					if (o.key == PL2NORMALSHOT) {
						PL2NORMALSHOT = Keyboard.getKeyIndex(key);
					}   	
					if (o.key == PL2MISSILE) {
						PL2MISSILE = Keyboard.getKeyIndex(key);
					}   
					if (o.key == PL2UP) {
						PL2UP = Keyboard.getKeyIndex(key);
					}
					if (o.key == PL2DOWN) {
						PL2DOWN= Keyboard.getKeyIndex(key);
					} 
					if (o.key == PL2LEFT) {
						PL2LEFT= Keyboard.getKeyIndex(key);
					}
					if (o.key == PL2RIGHT) {
						PL2RIGHT= Keyboard.getKeyIndex(key);
					}
					if (o.key == PL2TGLDISPLAY) {
						PL2TGLDISPLAY = Keyboard.getKeyIndex(key);
					}
					if (o.key == PL2CHGSPEED) {
						PL2CHGSPEED  = Keyboard.getKeyIndex(key);
					} 
					if (o.key == PL2CHGWEAPON) {
						PL2CHGWEAPON = Keyboard.getKeyIndex(key);
					} 
					if (o.key == PL2TGLQUICKCHANGE) {
						PL2TGLQUICKCHANGE = Keyboard.getKeyIndex(key);
					}
					if (o.key == TOGGLEPAUSE) {
						TOGGLEPAUSE = Keyboard.getKeyIndex(key);
					}
					o.key = Keyboard.getKeyIndex(key);
					o.box.nimi = Keyboard.getKeyName(o.key);
					o.box.highlight = false;
					return;
				}
			}
		}

		/**
		 * Boxes are 100 by 20 pixels at x 400. Each call adds 25 to ySpacing first, so the first
		 * box of a list spans y 25 to 45 and the fourth spans y 100 to 120.
		 */
		public Boksi makeBoksi(int key) {
			xSpacing = 400;
			ySpacing += 25;

			return new Boksi(Keyboard.getKeyName(key), new Point(xSpacing, ySpacing), 
					new Point(xSpacing+100, ySpacing+20), "", "", dt);

		}

	}

	/**
	 * One rebindable control: its current key index, the caption drawn to its left, and the box
	 * that shows the key name and receives clicks.
	 */
	public class Optio {

		int key;
		String name;
		Boksi box;

		Optio(int key, String name, Boksi box) {
			this.key = key;
			this.name = name;
			this.box = box;
		}

	}

	/**
	 * Builds only state that needs no GL context: widgets, bindings and lists. The four campaign
	 * toggle boxes are anchored to the right edge, 70 pixels wide, and stacked by percentages of
	 * the height. ykoko/100 is integer division, so with ykoko 768 the unit is 7 and "Plt Names"
	 * spans y 665 to 693. The GL setup, fonts, Model and Universe come later, in start().
	 */
	View( int xkoko, int ykoko, int zoom, Hiscoretable tab, Gamestate stat ) {
		this.taulu = tab;
		this.tila = stat;
		this.tactDispl = Color.gray;
		this.tactDispl2 = Color.gray;
		this.componentTimer = 128;
		changingOption = false;
		klicka = false;
		pl2hiscore = false;
		pl1hiscore = false;
		buttonReps = new HashMap<String, Atom[][]>();
		skenaariot = new ArrayList<Scenario>();
		boksit = new ArrayList<Boksi>();
		arvoBoksit = new ArrayList<arvoBoksi>();
		valinnat = new Optiot(xkoko, ykoko);
		players = new ArrayList<Player>();
		ninja = false;
		this.zoomlevel = zoom;
		this.xsize = xkoko;
		this.ysize = ykoko;
		this.views = "Start";
		rand = new Random();
		int xboksi = xkoko/3;
		buttons = new ArrayList<ClickableBox>();

		dt = new DrawingTools(xsize);
		switchshowPlanetNames = new Boksi("Plt Names", new Point(xkoko-70,(ykoko/100*95)), 
				new Point(xkoko ,(ykoko/100*99)), "Campaign", "", dt);
		switchshowPlanetNames.isToggle = true;
		boksit.add(switchshowPlanetNames);
		switchshowPlanetProduction = new Boksi("Prod", new Point(xkoko-70,(ykoko/100*90)), 
				new Point(xkoko ,(ykoko/100*94)), "Campaign", "", dt);
		switchshowPlanetProduction.isToggle = true;
		boksit.add(switchshowPlanetProduction);
		switchshowPlanetSize = new Boksi("Plt Size", new Point(xkoko-70,(ykoko/100*85)), 
				new Point(xkoko ,(ykoko/100*89)), "Campaign", "", dt);
		switchshowPlanetSize.isToggle = true;
		boksit.add(switchshowPlanetSize);
		switchResources= new Boksi("Show Rsc", new Point(xkoko-70,(ykoko/100*80)), 
				new Point(xkoko ,(ykoko/100*84)), "Campaign", "", dt);
		switchResources.isToggle = true;
		boksit.add(switchResources);
		setupCampaignHelpText();
		this.suljetaan = false; 
		this.nimi = "";
		this.nameEntered = false;
		tt = new ArrayList<String>();

	}

	private void setupCampaignHelpText() {
		campaignHelpText = new ArrayList<String>();
		campaignHelpText.add("Welcome to the Goldwingu Campaign Mode!");
		campaignHelpText.add("Attack enemy fleets with your ship to give us a chance to build our own production capacity.");
		campaignHelpText.add("Click on a planet or an enemy fleet to attack it.");
		campaignHelpText.add("");
		campaignHelpText.add("Adjust GUI with buttons on the right hand bottom corner");
		campaignHelpText.add("Show Rsc: toggles showing whether the planet has a shipyard 'S' and/or fuel depot 'D',");	
		campaignHelpText.add("and also number of planetary defences and the production value for the planet.");
		campaignHelpText.add("Plt Size: toggles the size of planets on screen.");
		campaignHelpText.add("Prod: toggles showing the production capability of the planet");
		campaignHelpText.add("Plt Names: toggles showing the planets names on screen.");
		campaignHelpText.add("");
		campaignHelpText.add("At the top right corner you can see some info on the players: ");
		campaignHelpText.add("Name of player: Total # of planets / # planets with a shipyard : Current mode : # of the ships in all fleets ");
		campaignHelpText.add("");
		campaignHelpText.add("Question marks on the screen represent locations that might offer benefits upon visiting them.");
		campaignHelpText.add("Also displayed on screen are the limits of players fueltanks for both one-way and two-trips. ");
	}


	/**
	 * Sets the GL colour from an atom's material code. White is set first, so unknown codes draw
	 * white. Code 77 picks a new green channel on every call: rand.nextInt(8)/10 gives 0.0 to 0.7,
	 * so atoms of that material flicker between red and orange.
	 */
	public void changeColor(Atom atom) {
		GL11.glColor3f(0.99f, 0.99f, 0.99f);

		switch (atom.material) {

		case 1: GL11.glColor3f(0.99f, 0.99f, 0.99f);
		break;

		case 2: GL11.glColor3f(0.99f, 0.54f , 0);
		break;		

		case 3: GL11.glColor3f(0.99f, 0, 0.99f);
		break;

		case 4: GL11.glColor3f(0.99f, 0.99f, 0);
		break;

		case 5: GL11.glColor3f(0.99f, 0, 0);
		break;

		case 6: GL11.glColor3f(0.2f, 0.2f, 0.2f);
		break;

		case 7: GL11.glColor3f(0.8f, 0.8f, 0.8f);
		break;

		case 77: float red = ((float)rand.nextInt(8))/10;
		GL11.glColor3f(0.99f, red, 0);
		break;

		}

	}

	/**
	 * Enables alpha blending with the source-alpha function that TrueTypeFont text needs.
	 */
	public void GLSetupForText() {
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
	}

	/**
	 * Centres text horizontally across the whole window: with xsize 800 and a 200-pixel string,
	 * the text starts at x 300. Blending is switched off again afterwards, so callers that want it
	 * on must re-enable it.
	 */
	public void drawJustifiedText(TrueTypeFont font, int y, String text, Color c) {
		GL11.glEnable(GL11.GL_BLEND);
		font.drawString((xsize-font.getWidth(text))/2, y, text, c);
		GL11.glDisable(GL11.GL_BLEND);
	}

	public String getViews() {
		return this.views;
	}

	/**
	 * Draws one line per font height. index is incremented before use, so the first line lands one
	 * line below y: with y 100 and a 15-pixel font, lines sit at 115, 130 and so on. x is ignored
	 * when justified is true.
	 */
	public void drawTextArray(TrueTypeFont font, ArrayList<String> lines, int x, int y, 
			Color c, boolean justified) {
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc ( GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA );

		int index = 0;
		for (String line : lines) {
			index++;

			if (justified) {
				this.drawJustifiedText(font, y + index*font.getHeight() , line, c);

			} else {

				this.drawText(font, x, y + index*font.getHeight(), line, c);

			}

		}

		GL11.glDisable(GL11.GL_BLEND);
	}

	/**
	 * Creates the window and runs the game until the window is closed or suljetaan is set. Setup
	 * order matters: readButtons must fill buttonReps before setUpButtons and setUpRangeButtons
	 * look images up in it, setUpRangeButtons needs world.labelReps and currentScenario, and
	 * prepareFonts must precede prepareScenarios because the scenario dropdown takes font2.
	 * Failing to create the display ends the process; image and keyboard failures are only
	 * printed.
	 */
	public void start() throws InterruptedException {

		try {
			PixelFormat pixelFormat = new PixelFormat();
			Display.setDisplayMode(new DisplayMode(xsize,ysize));
			Display.create(pixelFormat);
			Display.setTitle("Goldwingu!");
		} catch (LWJGLException e) {
			e.printStackTrace();
			System.exit(0);
		}
		try {
			Log.setVerbose(false);
			// nonAchieved is loaded by file name, while achieved is read as a resource from the
			// classpath root.
			nonAchieved = new Image("notAchieved.png");
			achieved = new Image(this.getClass().getResourceAsStream("/achieved.png"), "achieved.png", false);

		} catch (SlickException e2) {
			e2.printStackTrace();
		}

		// The play area is xsize minus 200 pixels wide. GameView receives that width in zoomed
		// units, so with xsize 800 and zoom 2 it gets 300.
		this.piirtaja = new GameView((xsize-200)/zoomlevel, zoomlevel);
		world = new Model( xsize-200, ysize, zoomlevel, tila, piirtaja );
		piirtaja.labelReps = world.labelReps;
		maailma = new Universe(this.world);
		this.currentScenario = new Scenario(neutralPlanets, ownPlanets,numberOfCampaignEnemies, enemyPlanets, 
				"Everything is allowed.", "Open Scenario", this.maailma, true);	
		AssetsReader assetsReader = new AssetsReader();
		assetsReader.readAssets(world,l);	
		assetsReader.readButtons(this);
		setUpButtons();
		setUpRangeButtons();
		malli = world.getCopyOfEnemy(100, 0, 0, 0, false);
		tila.setWorldAndMaailma(world, maailma);
		tila.prepareAchievements();
		tila.checkAllreadyAchievedAchievements();
		tila.checkForAchievements();
		// Sets up 2D drawing: depth testing is off and the orthographic projection puts the origin
		// top-left with y growing downwards, which is why mouse y is flipped in processMouse.
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glOrtho(0, xsize, ysize, 0, -1, 1);
		GL11.glViewport(0,0,xsize,ysize);
		GL11.glBlendFunc ( GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA ) ;
		// Point size equals the zoom level, so each atom drawn as a point covers zoomlevel screen
		// pixels.
		GL11.glPointSize(zoomlevel);
		prepareFonts();
		prepareScenarios();
		try {
			Keyboard.create();
		} catch (LWJGLException e1) {
			e1.printStackTrace();
		}

		// delta and lastTime are shared by the fps counters and the game-over timeout;
		// viewGameOver returns the lastTime the loop must keep.
		delta = 0;
		long lastTime = Sys.getTime();

		// Each pass clears the screen, draws the branch that views selects, handles input, then
		// swaps buffers; sync(60) caps the loop at 60 passes per second. The branches are separate
		// ifs checked in order, so a view changed by an earlier branch runs in the same pass. For
		// example, when viewCampaign switches to "Game", the game branch below draws a frame at
		// once.
		while ( (!Display.isCloseRequested()) && (!suljetaan) ) {
			
			delta = Sys.getTime() - lastTime;
			GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
			//view something in game
			if (views == "Help") {
				viewHelp();
			}
			if (views == "Start") {
				viewStart();
			} 		

			if (views == "Game Over") {		
				lastTime = viewGameOver(delta, lastTime);
			}

			if (views == "Hiscoretable") {
				viewHighscoretable();
			}

			if (views == "Achievements") {
				viewAchievements();
			}

			if (views == "Campaign options") {
				viewCampaignOptions();
			}

			if (views == "Options1" || views == "Options2") {
				viewOptions();
			}

			if (views == "Campaign") {
				// Once 1000 ticks have passed since lastTime, the frames counted so far become fps
				// and counting restarts; before that, each frame adds one.
				if (delta<1000 ) {
					laskuri++;
				} else {
					lastTime = Sys.getTime();
					fps = (int)laskuri;
					laskuri = 0;
				}
				viewCampaign();
			} 

			if (views == "Game" || views=="twoPlayer") {
				if (delta<1000 ) {
					laskuri++;
				} else {
					lastTime = Sys.getTime();
					fps = (int)laskuri;				
					laskuri = 0;
				}
				this.drawUI();
				world.Live();
				// Tactical colours are recomputed only while either player's display is on;
				// otherwise the last colours remain.
				if (pl1.getTacticalDisplay() || pl2.getTacticalDisplay()) {

					this.tactDispl = this.tacticalDisplayColor(pl1);
					this.tactDispl2 = this.tacticalDisplayColor(pl2);

				}

				// A finished campaign battle returns to the map. Achievements are checked, and the
				// Universe settles the result from whether player 1 survived and how many enemies
				// remain.
				if (world.getState() == "Campaign Over" || world.getState() == "Special Over") {
					views = "Campaign";
					this.tila.checkForAchievements();
					maailma.afterMath(world.getPlayer(1).isAlive(), world.getEnemies().size());

				}

				// Both players' scores are tested; in one-player games pl2 is player 1, so the two
				// flags agree. lastTime is reset so the game-over screen's 10000-tick timeout
				// starts now.
				if (world.getState() == "Game Over" ){
					views = "Game Over";		
					pl1hiscore = taulu.checkScores(pl1.getScore());
					pl2hiscore = taulu.checkScores(pl2.getScore());
					lastTime = Sys.getTime();
				}
			}

			// Input is read after drawing, so a click or key press changes the screen shown on the
			// next pass.
			processKeyboard();
			processMouse();
			processButtons();

			Display.update();
			Display.sync(60);

		}    

		//Cleanup:
		//closing input and sounds threads
		world.killMusic();

		//saving highscoretable etc
		tila.save();
		Display.destroy();

	}

	/**
	 * Every ClickableBox is centred at xsize/zoomlevel/2. The string after this is one of the
	 * views names, and the last string is the action processButtons reacts to. Buttons listed for
	 * different views may share a y position, as the attack button and the 1PL options button both
	 * do at 220.
	 */
	private void setUpButtons() {
		piirtaja.buttons = buttons;
		attackButton = new ClickableBox(xsize/zoomlevel/2, 220, ysize, zoomlevel, "Attack target planet", buttonReps.get("attack.png"),
				this, "Campaign", "Attack target planet");
		buttons.add(attackButton);
		buttons.add(new ClickableBox(xsize/zoomlevel/2, 100, ysize, zoomlevel, "Start 1 player game", buttonReps.get("start1.png"),
				this, "Start", "Start the game"));
		buttons.add(new ClickableBox(xsize/zoomlevel/2, 120, ysize, zoomlevel, "Start 2 player game", buttonReps.get("start2.png"),
				this, "Start", "Start 2pl game"));
		buttons.add(new ClickableBox(xsize/zoomlevel/2, 140, ysize, zoomlevel, "Achievements", buttonReps.get("achievements.png"),
				this, "Start", "View achievements"));
		buttons.add(new ClickableBox(xsize/zoomlevel/2, 160, ysize, zoomlevel, "Campaign", buttonReps.get("campaignoptions.png"),
				this, "Start", "Start campaign game"));
		buttons.add(new ClickableBox(xsize/zoomlevel/2, 180, ysize, zoomlevel, "Help", buttonReps.get("help.png"),
				this, "Start", "View help"));
		buttons.add(new ClickableBox(xsize/zoomlevel/2, 200, ysize, zoomlevel, "Hiscore Table", buttonReps.get("hiscores.png"),
				this, "Start", "View hiscore table"));
		buttons.add(new ClickableBox(xsize/zoomlevel/2, 220, ysize, zoomlevel, "1PL Options", buttonReps.get("1ploptions.png"),
				this, "Start", "View 1pl options"));
		buttons.add(new ClickableBox(xsize/zoomlevel/2, 240, ysize, zoomlevel, "2PL Options", buttonReps.get("2ploptions.png"),
				this, "Start", "View 2pl options"));
		buttons.add(new ClickableBox(xsize/zoomlevel/2, 240, ysize, zoomlevel, "Campaign", buttonReps.get("campaign.png"),
				this, "Campaign options", "Start campaign"));
		buttons.add(new ClickableBox(xsize/zoomlevel/2, 260, ysize, zoomlevel, "Back to main menu", buttonReps.get("backtomainmenu.png"),
				this, "Hiscoretable", "Back to main menu"));
		buttons.add(new ClickableBox(xsize/zoomlevel/2, 260, ysize, zoomlevel, "Back to main menu", buttonReps.get("backtomainmenu.png"),
				this, "Campaign options", "Back to main menu"));
		buttons.add(new ClickableBox(xsize/zoomlevel/2, 260, ysize, zoomlevel, "Back to main menu", buttonReps.get("backtomainmenu.png"),
				this, "Options1", "Back to main menu"));
		buttons.add(new ClickableBox(xsize/zoomlevel/2, 260, ysize, zoomlevel, "Back to main menu", buttonReps.get("backtomainmenu.png"),
				this, "Options2", "Back to main menu"));
		buttons.add(new ClickableBox(xsize/zoomlevel/2, 260, ysize, zoomlevel, "Back to main menu", buttonReps.get("backtomainmenu.png"),
				this, "Achievements", "Back to main menu"));
		buttons.add(new ClickableBox(xsize/zoomlevel/2, 260, ysize, zoomlevel, "Back to main menu", buttonReps.get("backtomainmenu.png"),
				this, "Campaign", "Back to main menu"));
		buttons.add(new ClickableBox(xsize/zoomlevel/2, 260, ysize, zoomlevel, "Back to main menu", buttonReps.get("backtomainmenu.png"),
				this, "Help", "Back to main menu"));
	}

	/**
	 * The three fixed selectors sit at y 100, 110 and 120. Each enemy row goes 10 below the last
	 * one and is numbered from zero, so with enemyPlanets {1} the only enemy row goes at 100 +
	 * 3*10 = 130 as "enemy0 planets".
	 */
	private void setUpRangeButtons() {
		neutralPlanetsBox = new ClickableRangeBoxes(200, 100, ysize, zoomlevel, "neutral planets",
				buttonReps.get("smaller.png"), buttonReps.get("bigger.png"), this, "Campaign options",
				"", world.labelReps, currentScenario.changeable);
		playerPlanetsBox = new ClickableRangeBoxes(200, 110, ysize, zoomlevel, "player planets",
				buttonReps.get("smaller.png"), buttonReps.get("bigger.png"), this, "Campaign options",
				"", world.labelReps, currentScenario.changeable);
		numberOfEnemiesBox = new ClickableRangeBoxes(200, 120, ysize, zoomlevel, "number of enemies",
				buttonReps.get("smaller.png"), buttonReps.get("bigger.png"), this, "Campaign options",
				"", world.labelReps, currentScenario.changeable); 
		rangeButtons = new ArrayList<ClickableRangeBoxes>();
		rangeButtons.add(neutralPlanetsBox);
		rangeButtons.add(playerPlanetsBox);
		rangeButtons.add(numberOfEnemiesBox);

		for (int j : enemyPlanets) {
			rangeButtons.add(new ClickableRangeBoxes(200, 100 + rangeButtons.size()*10, ysize, zoomlevel, 
					"enemy" + (rangeButtons.size()-3) + " planets", buttonReps.get("smaller.png"), 
					buttonReps.get("bigger.png"), this, "Campaign options",
					"", world.labelReps, currentScenario.changeable));
		}

		piirtaja.rangeButtons = rangeButtons;
	}

	/**
	 * Runs every frame: it ticks the range selectors and each enabled button, then dispatches the
	 * clicked action. Only one action survives a frame, because a later clicked button overwrites
	 * currentAction. Each isClicked flag is cleared once read, so a click acts once. "Start
	 * campaign game" only opens the options screen, while "Start campaign" actually creates the
	 * universe.
	 */
	private void processButtons() {
		piirtaja.drawButtons();
		for (ClickableRangeBoxes crb : rangeButtons) {
			crb.Live();
		}
		piirtaja.drawClickableRangeButtons();
		String currentAction = "";
		for (ClickableBox cb : buttons) {
			if (!cb.isDisabled) {
				cb.Live();
				if (cb.isClicked) {
					currentAction = cb.action;
					cb.isClicked = false;
				}
			}
		}

		piirtaja.drawButtons();

		if (currentAction == "Start the game") {
			startNewGame("Game");
		}

		if (currentAction == "Start 2pl game") {
			startNewGame("twoPlayer");
		}

		if (currentAction == "Back to main menu") {
			views = "Start";
		}
		if (currentAction == "Start campaign") {
			startNewGame("Campaign");
		}
		if (currentAction == "View achievements") {
			views = "Achievements";
		}
		if (currentAction == "Start campaign game") {
			views = "Campaign options";
		}
		if (currentAction == "View help") {
			views = "Help";
		}
		if (currentAction == "View hiscore table") {
			views = "Hiscoretable";
		}
		if (currentAction == "View 1pl options") {
			views = "Options1";
		}
		if (currentAction == "View 2pl options") {
			views = "Options2";
		}
		if (currentAction == "Attack target planet") {
			maailma.engage();
		}

		// Leaves blending enabled for whatever draws text next.
		GLSetupForText();

	}

	/**
	 * Rebuilds the preset list and the dropdown from scratch. processMouse calls this each time
	 * the options screen is entered, and rebuilding avoids duplicate entries. Dropdown entries
	 * follow the list order.
	 */
	private void prepareScenarios() {
		skenaariot.clear();
		skenaariot.add(new Scenario(10, 1, 3, new int[]{2,2,2}, 
				"It is the start of everything.", "Scenario 1", this.maailma, false));
		skenaariot.add(new Scenario(10, 1, 1, new int[]{1}, 
				"It is the end of everything.", "Make your own!", this.maailma, true));
		scenarios = new Dropdownmenu(font2, 50, 170, 200, 182); 
		for (Scenario s : skenaariot) {
			scenarios.addMenuChoice(s.getName(), true);
		}
	}

	/**
	 * The fonts are built after Display.create in start(), because a TrueTypeFont creates its
	 * glyph texture in the GL context.
	 */
	private void prepareFonts() {
		Font awtFont = new Font("Times New Roman", Font.BOLD, 44);
		new TrueTypeFont(awtFont, false);
		Font awtFont2 = new Font("Tahoma", Font.BOLD, 12);
		this.font2 = new TrueTypeFont(awtFont2, false);
		Font awtFont3 = new Font("Tahoma", Font.PLAIN, 40);
		this.font3 = new TrueTypeFont(awtFont3, false);
		Font awtFont33 = new Font("Tahoma", Font.ITALIC, 30);
		this.font33 = new TrueTypeFont(awtFont33, false);
		Font awtFont4 = new Font("Tahoma", Font.BOLD, 20);
		this.font4 = new TrueTypeFont(awtFont4, false);
		Font awtFont5 = new Font("Tahoma", Font.PLAIN, 10);
		this.font5 = new TrueTypeFont(awtFont5, false);
	}

	/**
	 * Shows the current scenario's name and description, then recomputes the settings from the
	 * selectors every frame.
	 */
	private void viewCampaignOptions() {
		GL11.glEnable(GL11.GL_BLEND);
		this.drawJustifiedText(font3, 80, this.currentScenario.getName(), Color.orange);
		this.drawJustifiedText(font2, 120, this.currentScenario.getDescription(), Color.orange);
		GL11.glDisable(GL11.GL_BLEND);
		updateCampaignOptions();
	}

	/**
	 * With a changeable scenario, the three counts come from the selectors; otherwise they come
	 * from the scenario itself. Enemy planet counts are read from rangeButtons starting at index
	 * 3, past the fixed selectors, and default to 1 where no row exists yet. The row list grows or
	 * shrinks by at most one per frame: raising enemies from 1 to 3 adds "enemy1 planets" on one
	 * frame and "enemy2 planets" on the next, each starting at 1. Selector values must be integer
	 * text, or parseInt throws.
	 */
	private void updateCampaignOptions() {
		if (this.currentScenario.changeable) {
			this.neutralPlanets = Integer.parseInt(neutralPlanetsBox.getValue());
			this.ownPlanets = Integer.parseInt(playerPlanetsBox.getValue());
			this.numberOfCampaignEnemies = Integer.parseInt(numberOfEnemiesBox.getValue());  			
		} else {
			this.neutralPlanets = currentScenario.getNeutralPlanets();
			this.ownPlanets = currentScenario.getOwnPlanets();
			this.numberOfCampaignEnemies = currentScenario.getNumberOfEnemies();
		}

		this.enemyPlanets = new int[numberOfCampaignEnemies];

		for (int k = 0; k < enemyPlanets.length; k++) { 
			if (k + 3 < rangeButtons.size()) {
				enemyPlanets[k] = Integer.parseInt(rangeButtons.get(k+3).value);
			} else {
				enemyPlanets[k] = 1;
			}

		}
		if ( (rangeButtons.size()-3) < numberOfCampaignEnemies) {
			rangeButtons.add(new ClickableRangeBoxes(200, 100 + rangeButtons.size()*10, ysize, zoomlevel, 
					"enemy" + (rangeButtons.size()-3) + " planets", buttonReps.get("smaller.png"), 
					buttonReps.get("bigger.png"), this, "Campaign options",
					"", world.labelReps, currentScenario.changeable));
			rangeButtons.get(rangeButtons.size()-1).updateLabelValue(enemyPlanets[enemyPlanets.length-1] + "");
		}
		if ( (rangeButtons.size()-3) > numberOfCampaignEnemies) {
			rangeButtons.remove(rangeButtons.size()-1);
		}   	
		// The scenario is rebuilt from the collected values on every call and keeps its changeable
		// flag.
		this.currentScenario = new Scenario(neutralPlanets, ownPlanets, numberOfCampaignEnemies, 
				enemyPlanets, "Everything is allowed", "First Scenario", 
				this.maailma, this.currentScenario.changeable);   
	}

	/**
	 * Lays the icons out left to right, 70 pixels apart, wrapping once x passes 330. Rows
	 * therefore hold five icons at x 50, 120, 190, 260 and 330, and sit 80 pixels apart.
	 * processMouse repeats the same walk for hit testing, so the two must change together. The
	 * hovered achievement's text appears at the top of the screen, and its name is centred under
	 * its 64-pixel icon at x+32.
	 */
	private void viewAchievements() {
		GL11.glEnable(GL11.GL_BLEND);
		this.drawJustifiedText(font3, 40, "Achievements", Color.orange);

		int x = achievementX;
		int y = achievementY;

		for (Achievement a: tila.getAchievements()) {
			if (a.achieved) {
				achieved.draw(x, y);
			} else {
				nonAchieved.draw(x, y);
			}
			if (a == hoveringAchievement) {
				if (a.achieved) {
					this.drawJustifiedText(font2, 15, hoveringAchievement.unlockedScreenText, Color.green);
				} else {
					this.drawJustifiedText(font2, 15, hoveringAchievement.lockedScreenText, Color.green);
				}
				this.drawText(font2, x+32-font2.getWidth(hoveringAchievement.nimi)/2, y + 65, hoveringAchievement.nimi, Color.gray);   		
			}	
			this.drawText(font2, 2, y+65, "", Color.gray);   		
			x += 70;
			if (x > 330) {
				y += 80;
				x = achievementX;
			}
		} 

		GL11.glDisable(GL11.GL_BLEND);

	}

	/**
	 * For each binding, draws its key box on the right and a caption box 300 pixels to the left: a
	 * key box spanning x 400 to 500 gets a caption from 100 to 300. While a box is being edited,
	 * its key box is replaced by the typed key name. The name is shown in red with a warning if
	 * checkCollisions finds that key on another box.
	 */
	private void viewOptions() {	
		GLSetupForText();
		int j = 0;
		if (views == "Options1") {
			for (Optio o : valinnat.optiot) {
				if (option == null) {
					option = "Push the key";
				}

				if (changingOption && o.box.highlight) {
					if (valinnat.checkCollisions(option, 1)){
						this.drawText(font2, o.box.eka.x, o.box.eka.y, "Key already in use!", Color.red);
					} else {
						this.drawText(font2, o.box.eka.x, o.box.eka.y, option, Color.orange);
					}
				} else { 				
					this.drawBoxes(o.box);
				}	
				this.drawBoxes(new Boksi(valinnat.optiot.get(j).name, new Point(o.box.eka.x-300, o.box.eka.y), 
						new Point(o.box.toka.x-200, o.box.toka.y), "", "", dt));
				j++;
			}
		}
		j = 0;
		if (views == "Options2") {
			for (Optio o : valinnat.twoploptiot) {
				if (option == null) {
					option = "Push the key";
				}

				if (changingOption && o.box.highlight) {
					if (valinnat.checkCollisions(option, 2)){
						this.drawText(font2, o.box.eka.x, o.box.eka.y, "Key already in use!", Color.red);
					} else {
						this.drawText(font2, o.box.eka.x, o.box.eka.y, option, Color.orange);
					}
				} else {    			
					this.drawBoxes(o.box);
				}	
				this.drawBoxes(new Boksi(valinnat.twoploptiot.get(j).name, new Point(o.box.eka.x-300, o.box.eka.y), 
						new Point(o.box.toka.x-200, o.box.toka.y), "", "", dt));
				j++;
			}	
		}

		GL11.glDisable(GL11.GL_BLEND);

		drawStartUI();



	}

	/**
	 * Draws the campaign map each frame after calling maailma.Live(). Planets are filled in the
	 * owner's colour, at half brightness when actual production is under 100. Names, production
	 * and resources are drawn only for visible planets whose owner is not "None", and each is
	 * governed by its own toggle box.
	 */
	private void viewCampaign() {
		maailma.Live();

		GL11.glColor3f(0.2f, 0.2f, 0.2f);
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glColor3f(0.2f, 0.2f, 0.2f);  	
		for (Planet p : maailma.getPlanets()) {

			int x1 = p.getXx();
			int y1 = p.getYy();
			if (p.getActualProduction() >= 100) {
				this.changePlanetColor(p.getOwner(), true);
			} else {
				this.changePlanetColor(p.getOwner(), false);
			}
			// The "Plt Size" toggle switches the planet radius between 20 and 10.
			if (switchshowPlanetSize.isOn) {
				DrawingTools.drawCircle(x1, y1, 20);
			} else {
				DrawingTools.drawCircle(x1, y1, 10);
			} 
			// The target planet is framed by a hollow square extending 15 pixels on each side of
			// its centre.
			if (maailma.getTargetPlanet() == p) {
				DrawingTools.drawHollowRectangle(p.getXx()-15, p.getYy()-15, p.getXx()+15, p.getYy()+15, 3, new byte[]{3,3,3});
			}
			GL11.glEnable(GL11.GL_BLEND);  
			// A green mark sits above Player1's primary target, and a red one above any Player1
			// planet that is not safe.
			if (p == maailma.getCampaignPlayerByName("Player1").getPrimaryTarget() ) {
				this.drawCenterText(font5, x1, y1-22, "!", Color.green);
			}

			if (p.isSafe() == false && p.getOwner().nimi == "Player1") {
				this.drawCenterText(font5, x1, y1-20, "!", Color.red);
			}
			if (p.getOwner().nimi != "None" && p.isVisible()) {
				if (switchshowPlanetNames.isOn) {
					this.drawCenterText(font5, x1, y1-20, p.getName(), Color.red);
				}
				// Production figures are hidden for planets running at exactly 100 percent.
				if (switchshowPlanetProduction.isOn && p.getActualProductionInPercentage() != 100) {
					this.drawCenterText(font5, x1, y1, "" + p.getActualProduction(), Color.white);
					this.drawCenterText(font5, x1, y1+25, p.getCurrentProduction(), Color.white);
				}
				if (switchResources.isOn) {
					if (p.isHasShipYard()) {
						this.drawCenterText(font5, x1-15, y1-5, "S", Color.green);
					}
					if (p.isDepot()) {
						this.drawCenterText(font5, x1-15, y1+5, "D", Color.green);
					}
					this.drawText(font5, x1+35, y1-10, "Def:" + p.getPlanetaryDefences(), Color.white);
					this.drawText(font5, x1+35, y1, "Val:" + (int)p.getProductionPotential(), Color.white);	    	 
				}

			}
			GL11.glDisable(GL11.GL_BLEND); 
		}

		GL11.glPointSize(1);

		// End-of-campaign banner; "Campaign Won!" keeps the default text.
		if (maailma.mode == "Campaign Won!" || maailma.mode == "Campaign Lost!" || maailma.mode == "Game Over") {
			GL11.glEnable(GL11.GL_BLEND);
			String s = "You Win!";
			if (maailma.mode == "Campaign Lost!") {
				s = "You Lose!";
			}
			if (maailma.mode == "Game Over") {
				s = "You're Dead!";
			}
			this.drawCenterText(font3, xsize/2, ysize/2 + 200, s, Color.orange); 

			tila.checkForAchievements();

			GL11.glDisable(GL11.GL_BLEND);
		}

		// While the player lives, its ship is drawn as five points and its fuel range as two
		// dotted circles: the outer radius equals the fuel amount and the inner one is half of it.
		// In orbit, the ship sits 25 pixels from the home base at angle getRadius(), using sin for
		// x and cos for y; otherwise it sits at playerX, playerY.
		if (maailma.getMode() != "Game Over" && maailma.getPlayer().isAlive()) {

			int playerX;
			int playerY;

			if (maailma.isPlayerInOrbit()) {
				playerX = (int)(maailma.getHomeBase().getXx() + 25*Math.sin(maailma.getRadius()));
				playerY = (int)(maailma.getHomeBase().getYy() + 25*Math.cos(maailma.getRadius()));
			} else {
				playerX = (int)maailma.playerX;
				playerY = (int)maailma.playerY;
			} 
			GL11.glPointSize(3);
			GL11.glBegin(GL11.GL_POINTS);

			// angle step for the dotted fuel range circles
			double kerroin = 0.09773555555555556;
			for (int t = 0; t<360; t++) {
				double angle = kerroin*t;
				double mc = Math.cos(angle);
				double ms  = Math.sin(angle);
				double x = (mc)*maailma.getPlayer().getAmountOfFuel()+maailma.playerX;
				double y = (ms)*maailma.getPlayer().getAmountOfFuel()+maailma.playerY;
				double x2 = (mc)*maailma.getPlayer().getAmountOfFuel()/2+maailma.playerX;
				double y2= (ms)*maailma.getPlayer().getAmountOfFuel()/2+maailma.playerY;
				// Points whose x or y is at or past xsize-200 are skipped; the x test keeps them
				// out of the 200-pixel strip right of the play area.
				if (x < xsize-200 && y < xsize-200) {
					GL11.glColor3f(0.99f, 0, 0.99f);
					GL11.glVertex2d(x, y);
				}

				if (x2 < xsize-200 && y2 < xsize-200) {
					GL11.glColor3f(0.99f, 0.99f, 0);
					GL11.glVertex2d(x2, y2);
				}


			}    		

			// Offsets from the ship position: the centre, 3 pixels up, 3 pixels down, and 3 pixels
			// left and right of the lower point. The extra 0.5 places each point on a pixel
			// centre.
			GL11.glVertex2f(playerX + 0.5f, playerY + 0.5f);

			GL11.glVertex2f(playerX + 0.5f, playerY - 2.5f);

			GL11.glVertex2f(playerX + 0.5f, playerY + 3.5f);

			GL11.glVertex2f(playerX + 3.5f, playerY + 3.5f);

			GL11.glVertex2f(playerX - 2.5f, playerY + 3.5f);

			GL11.glEnd();  
		}

		GL11.glPointSize(1);
		// Stellar locations are grey circles marked "?" until visited, then a red "X".
		for (StellarLocation l : maailma.getLocations()) {
			GL11.glColor3f(0.5f, 0.5f, 0.5f);
			DrawingTools.drawCircle(l.xx, l.yy, 10);
			GL11.glEnable(GL11.GL_BLEND);
			if (l.isVisited() == false) {
				this.drawCenterText(font5, l.xx, l.yy, "?", Color.white);
			} else {
				this.drawCenterText(font5, l.xx, l.yy, "X", Color.red);
			}

			GL11.glDisable(GL11.GL_BLEND);
		}

		int jp = 620;

		// Only visible fleets are drawn. Non-player fleets whose current is null are drawn as the
		// malli enemy at three times scale, shifted 33 pixels left. Every visible fleet shows its
		// strength to its right, plus a red "!" while its order is "Attack fleet". Player1 fleets
		// whose current is null get a green "@" centred on them.
		for (Fleet f : maailma.getFleets()) {
			if (f.isVisible()) { 
				int x1 = (int)f.getXx();
				int y1 = (int)f.getYy();
				if (f.owner.nimi != "Player1") {
					if (f.current == null) {
						GL11.glPushMatrix();
						GL11.glPointSize(zoomlevel);
						GL11.glTranslatef(x1-33, y1, 0);	
						GL11.glBegin(GL11.GL_POINTS);
						for (Atom a : malli.getRep()) {
							GL11.glColor3b(a.getColor()[0], a.getColor()[1], a.getColor()[2]);
							DrawingTools.drawPixel((int)a.x_coord*3, (int)a.y_coord*3);
						}
						GL11.glEnd();  
						GL11.glPopMatrix();
					}

				}
				GL11.glEnable(GL11.GL_BLEND);	
				if (f.getCurrentOrder().getOrder() == "Attack fleet") {
					this.drawText(font2, x1, y1-20, "!", Color.red);
				}
				this.drawText(font5, x1+12, y1 - font5.getHeight()/2, f.strength + "", Color.white);

				if (f.owner.nimi == "Player1" && f.current == null) {
					this.drawText(font2, x1 - font2.getWidth("@")/2, y1 - font2.getHeight()/2, "@", Color.green);
				}

				GL11.glDisable(GL11.GL_BLEND);
			}
		}
		jp = 0;    	
		// Each battle is a 20-pixel square with both strengths beside it: str1 on the right and
		// str2 on the left. The larger number is green and the smaller red; both are white on a
		// tie.
		for (Battle b : maailma.battles) {
			GL11.glEnable(GL11.GL_BLEND);	
			DrawingTools.drawRectangle(b.xcoord -10, b.ycoord -10, b.xcoord + 10, b.ycoord + 10);	
			if (b.str1 > b.str2) {
				this.drawText(font2, b.xcoord + 15, b.ycoord, "" + b.str1, Color.green);
				this.drawText(font2, b.xcoord - 15, b.ycoord, "" + b.str2, Color.red);
			} else if (b.str1 < b.str2) {
				this.drawText(font2, b.xcoord + 15, b.ycoord, "" + b.str1, Color.red);
				this.drawText(font2, b.xcoord - 15, b.ycoord, "" + b.str2, Color.green);	    		

			} else {
				this.drawText(font2, b.xcoord + 15, b.ycoord, "" + b.str1, Color.white);
				this.drawText(font2, b.xcoord - 15, b.ycoord, "" + b.str2, Color.white);	    		  			
			}	
			GL11.glDisable(GL11.GL_BLEND);	
		}
		GL11.glEnable(GL11.GL_BLEND);	
		// Player rows start at y 100 and step by 10. A player with no planets gets no row, because
		// jp -= 10 cancels the step. Example: with None, A owning 3, B owning 0 and C owning 2,
		// rows for None, A and C go to 100, 110 and 120. The None row counts neutral planets.
		for (CampaignPlayer c : maailma.getCampaignPlayers()) {
			if (c.nimi == "None") {
				this.drawText(font5, 600, 100+jp, "Neutral: " + maailma.getPlanets("None"), Color.white);
			} else {

				if (maailma.getPlanets(c.nimi) > 0) {
					this.drawText(font5, 600, 100 + jp, c.getProductionEfficency() + " " + 
							c.nimi + " : " + maailma.getPlanets(c.nimi) + " / " + maailma.getPlanetsWithShipyards(c.nimi)
							+ " : " + c.getModeInText() + " : " + 
							" All fleets: " +  c.getTotalNumberOfFleets(), Color.white);
				} else {
					jp-=10;
				}

			}
			jp += 10;
		}

		GL11.glDisable(GL11.GL_BLEND);

		// When the Universe starts a battle, the campaign player becomes both pl1 and pl2, is
		// registered with the Model, and the view switches to "Game", which the loop runs in this
		// same pass. players holds the player once, so drawUI draws one set of status text.
		if (maailma.getMode() == "Attack" || maailma.getMode() == "Special") {
			views = "Game";
			this.pl = maailma.getPlayer();
			this.world.setPlayer(1, pl);
			this.world.allEntities.add(pl);
			this.pl1=pl;
			this.pl2=pl;
			players.clear();
			players.add(pl1);
		}

		// Help overlay shown while Tab is held: a dark box sized to the text, 15 pixels per line
		// plus 5 above and below.
		if (this.campaignHelp) {
			int fl = ysize/2;
			GL11.glDisable(GL11.GL_BLEND);
			GL11.glColor3f(0.2f, 0.2f, 0.2f);
			GL11.glBegin(GL11.GL_TRIANGLES);
			DrawingTools.drawRectangle(50, fl-5, xsize-50, 5+fl+campaignHelpText.size()*15);    		
			GL11.glEnd();
			GL11.glEnable(GL11.GL_BLEND);
			for (int j = 0; j < campaignHelpText.size(); j++) {
				this.drawJustifiedText(font2, fl + j * 15, campaignHelpText.get(j), Color.white);
			}
			GL11.glDisable(GL11.GL_BLEND);
		}

		GL11.glPointSize(3);

		// The attack button is usable only when a target planet is chosen and that planet is not
		// the home base.
		if (maailma.getTargetPlanet() != null && maailma.getTargetPlanet() != maailma.getHomeBase()) {
			attackButton.isDisabled = false;
			attackButton.willBeDrawn = true;
			piirtaja.drawText("hep", 100, 100);
		} else {
			attackButton.isDisabled = true;
			attackButton.willBeDrawn = false;
		}
		this.drawStartUI();
		piirtaja.drawLabels();
	}

	/**
	 * Names are listed upward from y 600, 20 pixels per rank, 100 pixels left of centre with their
	 * medals. Scores use the same spacing 100 pixels right of centre, so row j pairs name j with
	 * score j. getMedals must have an entry for every name. A specific name in the table adds the
	 * ninja-mode box to the start screen once; ninja stays set for the rest of the run.
	 */
	private void viewHighscoretable() {
		this.drawText(font2, (xsize-font2.getWidth("Hiscores"))/2, 80, "Hiscores", Color.green);
		int j = 0;
		for (String s : taulu.getNames()) {

			if (s.equalsIgnoreCase("raah") && !ninja) {
				ninja = true;
				boksit.add(new Boksi("Ninja Mode", new Point(xsize/3*2+5, ysize/100*65),
						new Point((int)(xsize/3*2.5), ysize/100*69), "Start", "ninjaMode", dt));
			}
			s = s + " " + taulu.getMedals()[j];

			this.drawText(font2, (xsize-font2.getWidth(s))/2-100, 600-j*20, s, Color.green);
			j++;
		}
		j = 0;

		for (int s : taulu.getScores()) {
			this.drawText(font2, (xsize-font2.getWidth(""+s))/2+100, 600-j*20, ""+s, Color.green);
			j++;
		}

		if (ninja) {
			this.drawJustifiedText(font4, 620, "Ninja Detected! Ninja-mode unlocked!", Color.darkGray);	
		}

		this.drawStartUI();

	}

	/**
	 * Rebuilds the game-over text every frame for the player in pl. While that player qualifies
	 * for the table, lastTime is reset each frame, so the timeout cannot expire before a name is
	 * typed. Once nameEntered is set, the score is stored. In a two-player game the screen then
	 * moves from player 1 to player 2; otherwise it goes to the hiscore table. With no qualifier,
	 * after 10000 ticks the screen passes from player 1 to player 2, then to the start screen. In
	 * one-player games pl2 is pl1, so the first timeout returns to the start screen.
	 */
	private long viewGameOver(long delta, long lastTime) {
		tt.clear();
		delta = Sys.getTime() - lastTime;
		tt.add("Game Over");
		tt.add(pl.getType() + ", " + "Your final score: " + pl.getScore());
		pl.getMedalsDigest().size();
		if ((pl == pl1) && pl1hiscore || (pl == pl2) && pl2hiscore) {
			tt.add("You made the Highscore table!");
			tt.add("Enter your name:");
			tt.add(nimi);
			lastTime = Sys.getTime();
		}
		if (nameEntered && (pl1hiscore||pl2hiscore)) {
			checkHiScore(pl);
			nameEntered = false;
			if ((pl == pl1) && world.getMode().matches("twoPlayer")) {
				pl = pl2;
			} else {
				views = "Hiscoretable";
				pl = this.pl1;  
			}
			lastTime = Sys.getTime();
			delta = Sys.getTime()-lastTime;
		}

		if (delta > 10000) {
			if (pl == pl2) {
				lastTime = Sys.getTime();
				delta = Sys.getTime()-lastTime;
				world.setState("Playing");
				views = "Start";
			} else {
				pl = pl2;
				lastTime = Sys.getTime();
				delta = Sys.getTime()-lastTime;
			}
		}

		drawTextArray(font2, tt, 0, 220, Color.pink, true);
		return lastTime;
	}

	/**
	 * Draws the two title images, the buttons and the centred small text, then the boxes that
	 * belong to the start view.
	 */
	private void viewStart() {
		piirtaja.drawAtoms(buttonReps.get("title.png")[0], 1, 100, 30, false, false);
		piirtaja.drawAtoms(buttonReps.get("title2.png")[0], 1, 100, 55, false, false);
		piirtaja.drawButtons();
		GLSetupForText();

		this.drawJustifiedText(font5, 200, "Conceived, designed and programmed by" , Color.lightGray);  
		this.drawJustifiedText(font5, 210, "Jordan Sample, 2012-2014", Color.lightGray);  
		this.drawJustifiedText(font5, 220, "Version 0.27", Color.lightGray);  
		this.drawStartUI();

		GL11.glEnable(GL11.GL_BLEND);	

	}

	/**
	 * Rebuilds the help text every frame from the current bindings via Keyboard.getKeyName, so
	 * keys changed on the options screens show up here at once.
	 */
	private void viewHelp() {
		tt.clear();
		tt.add("Welcome to your destruction!");
		tt.add(" ");
		tt.add("One player instructions:");
		tt.add(" ");
		tt.add("Use cursor keys to move your ship.");
		tt.add("Bring up tactical display with " + Keyboard.getKeyName(valinnat.TGLDISPLAY)+",");
		tt.add("Shoot normal shots with tapping '" + Keyboard.getKeyName(valinnat.NORMALSHOT)
				+ "'" + " and press it down to unleash power shots.");
		tt.add("Shoot your missiles with '" + Keyboard.getKeyName(valinnat.MISSILE)
				+ "'" + " key.");
		tt.add("Adjust your ships speed with '" + Keyboard.getKeyName(valinnat.CHGSPEED) + "'" + " key (or "
				+ Keyboard.getKeyName(valinnat.TGLQUICKCHANGE) + " + " + Keyboard.getKeyName(valinnat.LEFT) + "),");
		tt.add("and your weapons recharging rate with the '" + Keyboard.getKeyName(valinnat.CHGWEAPON) + "' key (or "
				+ Keyboard.getKeyName(valinnat.TGLQUICKCHANGE)  + " + " + Keyboard.getKeyName(valinnat.RIGHT) + ").");
		tt.add(" ");
		tt.add("Two player (co-op) instructions:");
		tt.add(" ");
		tt.add("Player1 tactical display: " + Keyboard.getKeyName(valinnat.PL1TGLDISPLAY));
		tt.add("Player2 tactical display: " + Keyboard.getKeyName(valinnat.PL2TGLDISPLAY));
		tt.add("Player1 movement: ('" + Keyboard.getKeyName(valinnat.PL1UP) + "', '"
				+ Keyboard.getKeyName(valinnat.PL1DOWN) + "', '"
				+ Keyboard.getKeyName(valinnat.PL1LEFT) + "', '"
				+ Keyboard.getKeyName(valinnat.PL1RIGHT) + "')"
				);
		tt.add("Player2 movement: (" + Keyboard.getKeyName(valinnat.PL2UP)
				+ " " + Keyboard.getKeyName(valinnat.PL2DOWN)
				+ " " + Keyboard.getKeyName(valinnat.PL2LEFT)
				+ " " + Keyboard.getKeyName(valinnat.PL2RIGHT) + ")"
				);
		tt.add("Player1 normal and power shots '" +  Keyboard.getKeyName(valinnat.PL1NORMALSHOT)
				+ "' and missiles '" +  Keyboard.getKeyName(valinnat.PL1MISSILE) + "'.");
		tt.add("Player2 normal and power shots '" +  Keyboard.getKeyName(valinnat.PL2NORMALSHOT)
				+ "' and missiles '" +  Keyboard.getKeyName(valinnat.PL2MISSILE) + "'.");
		tt.add("Player1 Speed '" + Keyboard.getKeyName(valinnat.PL1CHGSPEED)
				+ "' and weapon recharge '" + Keyboard.getKeyName(valinnat.PL1CHGWEAPON)
				+ "' adjusting (or " + Keyboard.getKeyName(valinnat.PL1TGLQUICKCHANGE)
				+ " + " + Keyboard.getKeyName(valinnat.PL1LEFT)
				+ " and " + Keyboard.getKeyName(valinnat.PL1TGLQUICKCHANGE)
				+ " + " + Keyboard.getKeyName(valinnat.PL1RIGHT) + ")" 
				);
		tt.add("Player2 Speed '" + Keyboard.getKeyName(valinnat.PL2CHGSPEED)
				+ "' and weapon recharge '" + Keyboard.getKeyName(valinnat.PL2CHGWEAPON)
				+ "' adjusting (or " + Keyboard.getKeyName(valinnat.PL2TGLQUICKCHANGE)
				+ " + " + Keyboard.getKeyName(valinnat.PL2LEFT)
				+ " and " + Keyboard.getKeyName(valinnat.PL2TGLQUICKCHANGE)
				+ " + " + Keyboard.getKeyName(valinnat.PL2RIGHT) + ")" 
				);
		tt.add(" ");
		tt.add("Campaign Instructions:");
		tt.add(" ");
		tt.add("In campaign mode you can save the universe from not being under Human rule");
		tt.add(" with your awesome reflexes!");
		tt.add("Attack enemy fleets with your ship to give us a chance to build our own production capacity.");
		tt.add("Click a planet or an enemy fleet to attack it."); 
		tt.add(" ");
		tt.add("Be careful not to drain your shields though!");
		tt.add("Powershots are faster and more powerful but limited in number,");
		tt.add("you get more powershots from successful hits from your normal shots.");
		tt.add("The number of your missiles increases over time.");
		tt.add("You can earn medals for outstanding achievements.");

		drawTextArray(font2, tt, 0, 100, Color.white, true);
		drawStartUI();

	}

	/**
	 * Uses the owner's colour at full strength, or with each channel halved for planets with low
	 * actual production.
	 */
	private void changePlanetColor(CampaignPlayer owner, boolean b) {
		if (b) {
			GL11.glColor3f(owner.a, owner.b, owner.c);
		} else {
			GL11.glColor3f(owner.a/2, owner.b/2, owner.c/2);
		}
	}

	/**
	 * Stores p's score under nimi only if the table still accepts it, then clears nimi. It then
	 * writes the whole table with Java serialization to a file named hiscoretable in the working
	 * directory, replacing the old file. Write errors are only printed, so the in-memory table can
	 * differ from the file.
	 */
	private void checkHiScore(Player p) {
		int score = p.getScore();
		String medals = p.getMedalString();
		if (taulu.checkScores(score)) {
			taulu.putNewScore(score, nimi, medals);
			nimi = "";  
			try {
				FileOutputStream f_out = new FileOutputStream("hiscoretable");
				ObjectOutputStream obj_out = new ObjectOutputStream(f_out);
				obj_out.writeObject( taulu );
				obj_out.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}         	         	
		}
	}

	/**
	 * Reads the keys for the current screen. Options rebinding and name entry drain the event
	 * queue, and the Start screen returns early so nothing below runs for it. Continuous actions
	 * such as movement and shooting use held-key state (isKeyDown). One-shot actions such as
	 * pausing use key-press events (Keyboard.next with getEventKeyState), so a held pause key
	 * toggles only once.
	 */
	public void processKeyboard() {

		if (views == "Options1" || views == "Options2") {  	
			if (changingOption) {
				// Return commits the captured name with changeHighlightedOption, and Escape leaves
				// edit mode without changing the binding. Any other key press only records its
				// name in option, so the player can try keys until pressing Return.
				while (Keyboard.next()) {
					if (Keyboard.isKeyDown(Keyboard.KEY_RETURN)) {
						valinnat.changeHighlightedOption(option);
						changingOption = false;
						option = null;
					} else if (Keyboard.isKeyDown(Keyboard.KEY_ESCAPE)) {
						changingOption = false;				
					} else if (Keyboard.getEventKeyState()) {
						option = Keyboard.getKeyName(Keyboard.getEventKey());

					}  
				}
			}
		}
		if (views == "Game Over" && (pl1hiscore||pl2hiscore)) {
			// Stops once Return has set nameEntered. Each key press appends its character while
			// the name is under 15 characters, and CheckForLetters then strips everything but
			// letters. So Return adds a carriage return that is removed again, while Backspace
			// removes the last letter instead.
			while (Keyboard.next() && nameEntered==false ) {
				if (Keyboard.getEventKeyState()) {
					if (Keyboard.getEventKey() == Keyboard.KEY_RETURN) {
						nameEntered = true;
					}
					if (Keyboard.getEventKey() == Keyboard.KEY_BACK && nimi.length()>0) {
						nimi = nimi.substring(0, nimi.length()-1);
					} else if (nimi.length() < 15) {
						nimi = nimi+Keyboard.getEventCharacter();
					}
					this.nimi = this.CheckForLetters(nimi);
				}
			}
		}

		if (views == "Start") {
			if (Keyboard.isKeyDown(Keyboard.KEY_SPACE)) {
				views = "Game";
				startNewGame("Game");
			}
			return; 
		}

		if (views == "Campaign") {

			// The help overlay shows only while Tab is held.
			if (Keyboard.isKeyDown(Keyboard.KEY_TAB)) {
				campaignHelp = true;
			} else {
				campaignHelp = false;
			}

			while (Keyboard.next()) {

				if (Keyboard.getEventKeyState()){
					// Left steps current to the next planet, wrapping from the last planet back to
					// index 0.
					if (Keyboard.getEventKey() == Keyboard.KEY_LEFT) {
						if (currentPlanet == maailma.getPlanets().size()-1) {
							currentPlanet = 0;
						} else {
							currentPlanet++;
						}
						current = maailma.getPlanets().get(currentPlanet); 	    				
					}

					if (Keyboard.getEventKey() == valinnat.TOGGLEPAUSE) {
						maailma.togglePause();
					}
				}			
			}    		
		}

		if (views == "Game") {

			// While the quick-change key is held, Left and Right stop moving the ship; in the
			// event loop below they adjust speed and weapon charge instead.
			boolean shift = false;
			if (Keyboard.isKeyDown(valinnat.TGLDISPLAY)){
				pl1.setTacticalDisplay(true);
			} else {
				pl1.setTacticalDisplay(false);
			}
			if (Keyboard.isKeyDown(valinnat.UP)) {        
				pl1.setDirection(0,-1);
			} 
			if (Keyboard.isKeyDown(valinnat.DOWN)) {
				pl1.setDirection(0,1);

			}
			if (Keyboard.isKeyDown(valinnat.TGLQUICKCHANGE)) {
				shift = true;
			}
			if (Keyboard.isKeyDown(valinnat.LEFT) && !shift) {
				pl1.setDirection(-1,0);

			}
			if (Keyboard.isKeyDown(valinnat.RIGHT) && !shift) {
				pl1.setDirection(1,0);

			}

			// Holding quick-change for more than 2000 ticks turns dash on; releasing it clears
			// dashTimer and turns dash off. While dash is on, Left and Right no longer adjust
			// charges.
			if (shift) {
				if (this.dashTimer == 0) {
					this.dashTimer = Sys.getTime();
				}

				if (Sys.getTime() - this.dashTimer > 2000) {
					pl1.setDash(shift);
				}

			} 

			if (this.dashTimer > 0 && !shift) {
				this.dashTimer = 0;
				pl1.setDash(shift);
			}
			if (Keyboard.isKeyDown(valinnat.MISSILE)) {
				pl1.setTargetting();
			}
			if (Keyboard.isKeyDown(valinnat.NORMALSHOT)) {
				pl1.setShoot(true);
			} else {
				pl1.setShoot(false);
			}

			while (Keyboard.next()) {

				if (Keyboard.getEventKeyState()){

					if (Keyboard.getEventKey() == valinnat.CHGWEAPON
							|| Keyboard.getEventKey() == valinnat.RIGHT && shift && !pl1.getDash()) {
						pl1.adjustWeaponCharge();
					}

					if (Keyboard.getEventKey() == valinnat.CHGSPEED
							|| Keyboard.getEventKey() == valinnat.LEFT && shift && !pl1.getDash()) {
						pl1.adjustThrusterCharge();
					}

					if (Keyboard.getEventKey() == valinnat.MISSILE) {
						pl1.setShootMissile();
					}
					if (Keyboard.getEventKey() == valinnat.TOGGLEPAUSE) {
						world.togglePause();
					}
					if (Keyboard.getEventKey() == valinnat.TOGGLESOUND) {
						world.flipSound();
					}
					if (Keyboard.getEventKey() == valinnat.HYPERSPACE) {

						world.setHyperSpace(1);
					}
					// T steps the capture counter, which prints a message only for values 1 to 3.
					if (Keyboard.getEventKey()== Keyboard.KEY_T) {

						kuvaKaappausMode++;
						if (kuvaKaappausMode == 1 ) { System.out.println("Set Grabbage Area"); }
						if (kuvaKaappausMode == 2 ) { System.out.println("Begin Screen Capture"); }
						if (kuvaKaappausMode == 3 ) { System.out.println("Prepare to Write Capture on Disk"); }
					}
					
				}

			}		
		}

		// Two-player input mirrors the one-player branch with separate bindings and quick-change
		// flags, but without dash. A tactical display opens only while its player is alive.
		if (views == "twoPlayer") {

			boolean shift = false;
			boolean shift2 = false;
			if (Keyboard.isKeyDown(valinnat.PL1TGLDISPLAY) && pl1.isAlive()){
				pl1.setTacticalDisplay(true);
			} else {
				pl1.setTacticalDisplay(false);
			}
			if (Keyboard.isKeyDown(valinnat.PL2TGLDISPLAY) && pl2.isAlive()){
				pl2.setTacticalDisplay(true);
			} else {
				pl2.setTacticalDisplay(false);
			}
			if (Keyboard.isKeyDown(valinnat.PL1TGLQUICKCHANGE)) {
				shift = true;
			}         
			if (Keyboard.isKeyDown(valinnat.PL2TGLQUICKCHANGE)) {
				shift2 = true;
			}            
			if (Keyboard.isKeyDown(valinnat.PL1UP)) {            		
				pl1.setDirection(0,-1);
			} 
			if (Keyboard.isKeyDown(valinnat.PL2UP)) {            		
				pl2.setDirection(0,-1);
			} 
			if (Keyboard.isKeyDown(valinnat.PL2DOWN)) {
				pl2.setDirection(0,1);
			}
			if (Keyboard.isKeyDown(valinnat.PL2LEFT) && !shift2) {
				pl2.setDirection(-1,0);
			}
			if (Keyboard.isKeyDown(valinnat.PL2RIGHT) && !shift2) {
				pl2.setDirection(1,0);
			}
			if (Keyboard.isKeyDown(valinnat.PL1DOWN)) {
				pl1.setDirection(0,1);
			}
			if (Keyboard.isKeyDown(valinnat.PL1LEFT) && !shift) {
				pl1.setDirection(-1,0);
			}
			if (Keyboard.isKeyDown(valinnat.PL1RIGHT) && !shift) {
				pl1.setDirection(1,0);
			}
			if (Keyboard.isKeyDown(valinnat.PL1NORMALSHOT)) {
				pl1.setShoot(true);
			} else {
				pl1.setShoot(false);
			} 
			if (Keyboard.isKeyDown(valinnat.PL2NORMALSHOT)) {
				pl2.setShoot(true);
			} else {
				pl2.setShoot(false);
			} 
			while (Keyboard.next()) {
				if (Keyboard.getEventKeyState()){
					if (Keyboard.getEventKey() == valinnat.PL1CHGWEAPON
							|| Keyboard.getEventKey() == valinnat.PL1RIGHT && shift) {
						pl1.adjustWeaponCharge();
					}
					if (Keyboard.getEventKey() == valinnat.PL1CHGSPEED
							|| Keyboard.getEventKey() == valinnat.PL1LEFT && shift) {
						pl1.adjustThrusterCharge();
					}
					if (Keyboard.getEventKey() == valinnat.PL2CHGWEAPON
							|| Keyboard.getEventKey() == valinnat.PL2RIGHT && shift2) {
						pl2.adjustWeaponCharge();
					}
					if (Keyboard.getEventKey() == valinnat.PL2CHGSPEED
							|| Keyboard.getEventKey() == valinnat.PL2LEFT && shift2) {
						pl2.adjustThrusterCharge();
					}
					if (Keyboard.getEventKey() == valinnat.PL1MISSILE) {
						pl1.setShootMissile();
					}
					if (Keyboard.getEventKey() == valinnat.PL2MISSILE) {
						pl2.setShootMissile();
					}
					if (Keyboard.getEventKey() == valinnat.TOGGLESOUND) {

						world.flipSound();
					}
					if (Keyboard.getEventKey() == valinnat.TOGGLEPAUSE) {
						world.togglePause();
					}
				}
			}
		}
	}

	/**
	 * "Campaign" creates the universe from currentScenario and selects its first planet. The game
	 * modes start a new Model game; outside "twoPlayer", pl2 is set to player 1, so code that
	 * reads pl2 keeps working. The caller must turn "ninjaMode" back into "Game" afterwards, as
	 * processMouse does, because the main loop has no branch for it.
	 */
	private void startNewGame(String mode) {
		views = mode;
		if (mode == "Campaign") {
			maailma.createUniverse(currentScenario);
			current = maailma.getPlanets().get(0);
			currentPlanet = 0;
		}
		if (mode == "Game" || mode == "twoPlayer" || mode == "ninjaMode") {
			world.newGame(mode, 0);      		
			players.clear();
			pl1 = world.getPlayer(1);
			players.add(pl1);
			if (mode.matches("twoPlayer")) {
				pl2 = world.getPlayer(2);
				players.add(pl2);
			} else {
				this.pl2 = world.getPlayer(1);
			}
			pl = pl1;
		}
	}

	/**
	 * Returns the preset whose name is the dropdown's choice, comparing by reference, or the first
	 * preset when none matches.
	 */
	private Scenario getChosenScenario() {
		for (Scenario s : skenaariot) {
			if (s.getName() == scenarios.getChosenOne()) {
				return s;
			}
		}
		return skenaariot.get(0);
	}

	/**
	 * Keeps only the characters isLetter accepts, in order: "Ab1!c" becomes "Abc", and input made
	 * only of symbols gives "".
	 */
	private String CheckForLetters(String input) {
		String palautus = "";
		for (char c : input.toCharArray()) {
			if (isLetter(c)) {
				palautus+=c;
			}
		}
		return palautus;
	}

	/**
	 * Accepts the 26 English letters plus å, ä and ö, in both cases. Digits, spaces and other
	 * accented letters are rejected.
	 */
	private boolean isLetter(char eventCharacter) {
		char[] kirjaimet = new char[]{'a','b','c','d','e','f','g','h','i','j','k','l','m','n','o',
				'p','q','r','s','t','u','v','w','x','y','z','å','ä','ö','A','B','C','D','E','F','G','H','I',
				'J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z','Å','Ä','Ö'};
		for (char c : kirjaimet) {
			if (eventCharacter == c) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Alternates between two colours with the parity of p.delta: pl1 uses light grey and grey, and
	 * any other player uses blue and dark grey.
	 */
	public Color tacticalDisplayColor(Player p) {
		Color c;
		if (p == pl1) {
			c = Color.lightGray;
			if (p.delta%2 != 0L) {
				c = Color.gray;
			}
		} else {
			c= Color.blue;
			if (p.delta%2 != 0L) {
				c = Color.darkGray;
			}
		}
		return c;
	}

	public void drawText(TrueTypeFont font, float x, float y, String text, Color c) {

		GL11.glEnable(GL11.GL_BLEND);	
		font.drawString(x,y,text,c);
		GL11.glDisable(GL11.GL_BLEND);

	}

	/**
	 * Centres text on both axes around (x, y).
	 */
	public void drawCenterText(TrueTypeFont font, float x, float y, String text, Color c) {
		GL11.glEnable(GL11.GL_BLEND);
		font.drawString(x-font.getWidth(text)/2, y - font.getHeight()/2, text,c);
		GL11.glDisable(GL11.GL_BLEND);
	}

	/**
	 * Draws the value, the name and the four step boxes of an arvoBoksi.
	 */
	public void drawArvoBoxes(arvoBoksi b) {   

		drawBoxes(b.arvo);		

		drawBoxes(b.nimi);

		drawBoxes(b.isompi);

		drawBoxes(b.vielaIsompi);    	

		drawBoxes(b.pienempi);	    	

		drawBoxes(b.vielaPienempi);	

	}

	public void drawBoxes(Boksi b) {
		b.drawMe(font2);

	}

	/**
	 * One boksit list serves every screen; only boxes whose viewOrigin is the current view are
	 * drawn.
	 */
	public void drawStartUI() {

		for (Boksi b : boksit) {
			if (views == b.viewOrigin) {
				b.drawMe(font2);
			}
		}

	}

	/**
	 * Mouse y is converted with ysize - getY, since LWJGL counts from the bottom while the
	 * projection set in start() counts from the top. klicka is set while button 0 is down and
	 * cleared at the end of this method once the button is up. So klicka with the button up holds
	 * on exactly one call, the first after release. Toggles and value boxes act on that release,
	 * while other boxes act as soon as the button is pressed.
	 */
	public void processMouse() {

		if (Mouse.isButtonDown(0)) {
			if (!klicka) {
				klicka = true;    			
			}
		}
		for (Boksi b : boksit) {
			if (views == b.viewOrigin) { 
				if (!b.noHighlight) {
					b.didItHitMe(Mouse.getX(), ysize-Mouse.getY());
				}
				if (b.highlight && Mouse.isButtonDown(0)) {
					if (!b.isToggle) {
						views = b.viewDestination;
						// A box that leads to a game starts it immediately. "ninjaMode" then
						// becomes "Game", the view the loop runs, and entering the options screen
						// rebuilds the scenario list.
						if (views == "Game" || views == "twoPlayer" || views == "Campaign" || views == "ninjaMode") {
							startNewGame(views);
						}
						if (views == "ninjaMode") {
							views = "Game";
						}

						if (views == "Campaign options") {
							prepareScenarios();
						}
					} 
				}
				if (b.highlight && b.isToggle && klicka && !Mouse.isButtonDown(0)) {
					b.switchToggle();
				}
			}

		}

		for (arvoBoksi ab : arvoBoksit) {
			if (views == ab.viewOrigin) {
				if (klicka && !Mouse.isButtonDown(0)) {
					ab.changeValue(Mouse.getX(), ysize-Mouse.getY(), true);
				} else {
					ab.changeValue(Mouse.getX(), ysize-Mouse.getY(), false);
				} 			
			}
		}
		if (!Mouse.isButtonDown(0)) {
			klicka = false;

		}

		// While a binding is being edited, hit testing stops so the highlight stays on that box;
		// clicking a highlighted box starts editing.
		if (views == "Options1" || views == "Options2") {
			if (views == "Options1") {
				for (Optio o : valinnat.optiot) {
					if (!changingOption) {
						o.box.didItHitMe(Mouse.getX(), ysize-Mouse.getY());
					}
					if (o.box.highlight && Mouse.isButtonDown(0)) {
						changingOption = true;
					}
				}
			}
			if (views == "Options2") {
				for (Optio o : valinnat.twoploptiot) {
					if (!changingOption) {
						o.box.didItHitMe(Mouse.getX(), ysize-Mouse.getY());
					}
					if (o.box.highlight && Mouse.isButtonDown(0)) {
						changingOption = true;
					}
				}
			}
		}

		// Both mouse buttons pass the same flag to clickedCoordinates.
		if (views == "Campaign") {
			if (Mouse.isButtonDown(0)) {
				maailma.clickedCoordinates(Mouse.getX(), ysize-Mouse.getY(), true);
			} else if (Mouse.isButtonDown(1)) {
				maailma.clickedCoordinates(Mouse.getX(), ysize-Mouse.getY(), true);

			}
		}

		// Same grid walk as viewAchievements, with a 64-pixel hover square per icon. The last
		// matching achievement wins, and with no match hoveringAchievement stays null.
		if (views == "Achievements") {
			int x = achievementX;
			int y = achievementY;

			hoveringAchievement = null;

			for (Achievement a: tila.getAchievements()) {
				if (Mouse.getX() > x && Mouse.getX() < x+64 &&
						ysize-Mouse.getY() > y && ysize-Mouse.getY() < y+64) {
					hoveringAchievement = a;
				}
				x += 70;
				if (x > 330) {
					y += 80;
					x = achievementX;
				}
			}

		}

	}

	private void openGLTest() {
	}

	/**
	 * Draws the per-player status: the dash notice, the medal string, the level-end text and the
	 * tactical display timing. It then draws the Model's info box. Level-end lines alternate green
	 * and pink, starting with green, 20 pixels apart from mid-screen.
	 */
	public void drawUI() {
		this.GLSetupForText();
		GL11.glEnable(GL11.GL_BLEND);

		int ttt = 0;  
		int yText = ysize -14;

		for (Player p : players) {
			if (p.getDash()) {
				this.font5.drawString(100, 0, "Dash Activated", Color.white);
			}
			this.drawText(font2, 100, ysize-32, p.getMedalString(), Color.green);
			if (views == "twoPlayer") {
				this.drawText(font2, 100, 16, pl2.getMedalString(), Color.green);
			}
			if (world.getState() == "Level end") {
				int jj = 0;
				boolean check = true;
				for (String s : world.getLevelEndInText()) {
					if (font2 == null) {
						System.out.println("Fontti");
					}  
					if (s == null) {
						System.out.println("teksti");
					}
					if (!check) {
						this.drawJustifiedText(font2, ysize/2+jj, s, Color.pink);
					} if (check) {
						this.drawJustifiedText(font2, ysize/2+jj, s, Color.green);
					}

					check = !check;
					jj += 20;

				}

			}

			if (p.getTacticalDisplay()) {	
				// componentTimer halves towards 1 while the display is held and doubles back to
				// 128 afterwards: starting from 128, it reaches 1 in seven frames.
				if (this.componentTimer > 1) {
					this.componentTimer = this.componentTimer/2;
				}
				int pmiddlex = (int)(p.xx*zoomlevel);
				int pmiddley = (int)(p.yy*zoomlevel);
				p.getTacticalDisplayTimer();
			} else {
				if (this.componentTimer < 128) {
					this.componentTimer = this.componentTimer*2;
				}
			}
			yText=0;
		}

		// The info box is 240 pixels wide and centred, with 15 pixels per line plus 5 above and
		// below.
		if (world.infoText().size() > 0) {
			int fl = ysize/2;
			GL11.glDisable(GL11.GL_BLEND);
			GL11.glColor3f(0.2f, 0.2f, 0.2f);
			GL11.glBegin(GL11.GL_TRIANGLES);
			DrawingTools.drawRectangle(xsize/2-120, fl-5, xsize/2 + 120, 5+fl+ world.infoText().size()*15);    		
			GL11.glEnd();
			GL11.glEnable(GL11.GL_BLEND);
			for (int j = 0; j < world.infoText().size(); j++) {
				this.drawJustifiedText(font2, fl+ j*15, world.infoText().get(j), Color.red);
			}	
		}

		GL11.glDisable(GL11.GL_BLEND);
	}

}
