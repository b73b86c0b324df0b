/*
 * Serves as the MIDlet entry point and shared hub for the game. The constructor loads the saved
 * slots, picks asset paths, pixel sizes and prompt strings for the build type, then shows the
 * intro screen and starts two timers. setGameState swaps which screen the Render draws and frees
 * the previous one. LoadObjects loads the shared sprites, fonts, popup and loader, and drawCommand
 * uses them, so LoadObjects has to run before it. SaveSettings and LoadSettings serialize every
 * save slot into a single record of one RecordStore. Two TimerTask classes feed framerate once a
 * second and tempMinsPlayed once a minute, and SaveSettings folds pending counters like these into
 * the active slot.
 */
package unnamed;

import com.dvidearts.jengine.CustomFont;
import com.dvidearts.jengine.GameBase;
import com.dvidearts.jengine.MySprite;
import com.dvidearts.jengine.Popup;
import com.dvidearts.jengine.Render;
import com.dvidearts.jengine.Wipe;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Game extends GameBase
{
    /**
     * When true, LoadSettings writes default slots on its first run instead of reading the store,
     * and showFPS draws a demo label.
     */
    public boolean isDemo = false;

    public static String DATA_PATH = "/";
    public static String PATH176x220 = "176x220/";
    /**
     * Subfolder placed between DATA_PATH and build-specific image names; processBuildType sets it
     * to PATH176x220 for build types 1 and 2 and empty otherwise, so arrow.png loads from
     * /176x220/arrow.png or /arrow.png.
     */
    public String dpath = "";

    /**
     * Also names the RecordStore that SaveSettings, LoadSettings and CleanDatabase all share.
     */
    private String savesettingsname = "aomd2007"; //savesettingsname cannot be longer than 32 chars!

    /**
     * Set by the first LoadSettings call, so the demo branch that writes defaults runs at most
     * once.
     */
    public boolean settingLoaded = false;

    private Timer fpsTimer;
    private cFPS cfps;
    /**
     * cFPS copies fpscounter here and zeroes it once a second, so this holds the count from the
     * last full second.
     */
    public int framerate = 0; //TO DISPLAY FPS
    public int fpscounter;

    public CustomFont cfont = null; //the standard custom font
    public CustomFont cfont2 = null; //the 2nd custom font
    public CustomFont smallfont = null; //the small font
    public CustomFont smallfont2 = null; //the small font2
    public CustomFont greenfont = null; //the small green font
    public CustomFont blackfont = null; //the small black font

    public Wipe wipe = null;

    /**
     * LoadSettings creates MAX_NUM_GAMES entries on its first call and only resets them
     * afterwards; SaveSettings writes nothing while this is still null.
     */
    public SaveInfo sinfo[] = null; //one entry per savegame slot

	public Intro intro = null;
    public TitleScreen titlescreen = null;
    public Loader loader = null;
    public PlayScreen playscreen = null;
    public StoryScreen storyscreen = null;
	public MissionScreen missionscreen = null;
	public TorcherScreen torcherscreen = null;
	public EndingScreen endingscreen = null;
	public DemoScreen demoscreen = null;

	//Game States
	public final static byte GS_INTRO = 0, GS_TITLE = 1, GS_PLAY = 2, GS_LOADER = 3, GS_STORY = 4, GS_MISSION = 5, GS_TORTURE = 6, GS_ENDING = 7, GS_DEMO = 8;

    //sprites
    public MySprite sprCommand; //the command sprite
    public MySprite sprOptions; //the options props
    public MySprite sprArrow;
    public MySprite sprTextbar; //the actual textbar
	public MySprite sprCharacters; //sprite consisting of esprites of all characters.  Can be used both for propoganda only and for playable.
	public MySprite sprCmdKey; //the arrow guys in the corner
	public MySprite sprShield; //the shield sprite

	//character types for propoganda
	public final static byte CHARACTER_GENERAL = 0, CHARACTER_CHINCHANPANDA = 1, CHARACTER_PENGOWIN = 2;
	public final static byte CHARACTER_KANGAROO = 3, CHARACTER_MADCOW = 4, CHARACTER_BORISBEAR = 5;
	public final static byte CHARACTER_ZULUMONKEY = 6, CHARACTER_BINCAMEL = 7, CHARACTER_STRIKEOUT = 8;

    //COMMAND STUFF
    public final static byte GC_MENU = 0, GC_SAVE = 1, GC_EXIT = 2, GC_BACK = 3, GC_ACCEPT = 4,
                             GC_TORTURE = 5, GC_REMOVE = 6, GC_SKIP = 7, GC_YES = 8,
                             GC_NO = 9, GC_HACK = 10, GC_CANCEL = 11, GC_STEALTH = 12,
                             GC_NEXT = 13, GC_CAPTURE = 14, GC_KILL = 15, GC_ACTION = 16, GC_MGUN = 17,
							 GC_FOLLOW = 18, GC_CURSOR = 19;

    public final static byte BT_LEFT = 0, BT_MIDDLE = 1, BT_RIGHT = 2, BT_LEFT_PLAIN = 3; //BUTTONS

    //INPUT STUFF
    public final static byte LEFTBUTTON = 42, MIDBUTTON = 48, RIGHTBUTTON = 35;

    //BUILD SPECIFIC STRINGS
    public String strPopupContinue, strUsePowerUp, strChangePlayers, strToSave, strToExit,
                  strUseKeyboard, strPlatform, strToTorture, strOptionsHelp, strToSelect;

    //PIXEL SIZES AND DIMENSIONS
    public byte FONTW, FONTH, SMALLFONTW, SMALLFONTH;
    public short OPTIONSW, OPTIONSH, COMMANDW, COMMANDH, COMMANDKEYW, COMMANDKEYH,
                 CHARACTERSW, CHARACTERSH;
	public byte ARROWW, ARROWH;
    public short TRAININGW, TRAININGH;
    public short SHOCKW, SHOCKH, TASERARROWW, TASERARROWH;
	public byte DIGITW, DIGITH;
	public short HOSTAGEW, HOSTAGEH;
	public short REACTIONW, REACTIONH;
	public short TILE_SIZE;
	public short GUARDW, GUARDH;
    public short FLAGW, FLAGH, HOSTAGESW, HOSTAGESH;
	public short PLAYER_SIZE;
	public short SHIELD_SIZE;
	public short CHINCHANW, CHINCHANH, PENGOWINW, PENGOWINH, KANGAROOW, KANGAROOH, MADCOWW, MADCOWH;
	public short BORISBEARW, BORISBEARH, ZULUMONKEYW, ZULUMONKEYH, BINCAMELW, BINCAMELH;
    public short EXPLODE_SIZE;
    public byte SHOTGUN_DELAY, PISTOL_DELAY;

    //ID FOR POPUP SCREEN
    public final static byte SO_NEWGAME = 0, SO_LOADGAME = 1, SO_OPTIONS = 2, SO_EXIT = 3, SO_PAUSED = 4,
                             SO_MISSIONSELECT = 5, SO_ENTERNAME = 6, SO_DELETE = 7, SO_TRAININGMISSION = 8;

    //CONSTANTS
    public final static byte BORDER_OFFSET = 2;

    public final static byte DIFF_EASY = 0, DIFF_NORMAL = 1, DIFF_HARD = 2, NUM_BLINDS = 6;

    public short difficulty = 1; //normal difficulty by default

    public final static byte MAX_NUM_GAMES = 3; //Maximum number of savegames

    /**
     * Set by a fully successful save or a load that read the record; LoadSettings clears it first,
     * and its demo branch clears it again after saving.
     */
    public boolean haveSavedData = false;

	public boolean showBlood = true; //used by options

    /**
     * Index into sinfo of the slot in play; SaveSettings adds the pending counters to this slot,
     * and getTimePlayed reads it.
     */
    public byte infoSlot = 0; //holds the which info slot is used
    /**
     * Added to the active slot's totalHostages by the next SaveSettings and then zeroed.
     */
    public short newHostages = 0; //holds the number of hostages recently freed
    public byte currmission = 0; //holds the current mission
    public byte missionIndex = 0; //holds the index for the current missions

    /**
     * True only while LoadSettings runs; each of its return paths clears it.
     */
    public boolean isLoadingSettings = false;

    public short tempNumDeaths = 0; //this gets written into sinfo on the next save
    /**
     * getTimePlayed also adds this to the saved total, so the shown time includes minutes not yet
     * saved.
     */
    public short tempMinsPlayed = 0; //incremented every minute by MinTask while playing unpaused

    public Image imgBg = null;

    /**
     * Created once by startTimerGameTime; its null check keeps later moves to GS_INTRO from
     * scheduling a second MinTask.
     */
    private Timer timerGameTime;
    private MinTask taskGameTime;

    //MORE constants
    public final static byte DIRECTION_UP = 0, DIRECTION_DOWN = 1, DIRECTION_LEFT = 2, DIRECTION_RIGHT = 3;

    //LIMITS
    public final static short LIMIT_HEALTH = 170, LIMIT_STEALTH = 40, LIMIT_POWERUP = 20, LIMIT_DESTRUCTIONTIME = 160,
                              LIMIT_AMMO = 99, LIMIT_SHOTGUNDAMAGE = 70, LIMIT_TASERDAMAGE = 60;

    /**
     * Added to the render by processBuildType for every build type except 2.
     */
    public Command cmdCancel = new Command("Cancel", Command.CANCEL, 1);

    /**
     * Shared by SaveSettings and LoadSettings; each opens it, and their error paths close it so
     * CleanDatabase can delete the store.
     */
    private RecordStore rs = null;

    /**
     * Order matters: LoadSettings runs before render exists and touches only the store and sinfo;
     * processBuildType needs render for setBuildType and addCommand; setGameState(GS_INTRO) needs
     * intro built and starts the minute timer.
     */
    public Game()
    {
        //if this is the demo then create "aomd2007demo"
        if (isDemo)
            savesettingsname += "demo";

        LoadSettings();

        //create the render
        render = new Render(this, 16);

        //we need to process the build
        processBuildType();

		//create the intro
		intro = new Intro(this);

		setGameState(GS_INTRO);
		
        startFPSTimer();

    }

    /**
     * Swaps the screen that Render draws. The old screen is freed and dropped first, except the
     * loader, which is kept alive across transitions. currframe restarts at 0 for each new state.
     * An id outside the cases leaves currScreen as cleared above: null, or the loader if that was
     * showing.
     */
    public void setGameState(byte gs)
    {
        //free the current screen unless it is the loader
        if (render.currScreen != null && render.currScreen != loader)
        {
            render.currScreen.Free();
            render.currScreen = null;
            // Asks for collection right after the old screen is dropped, before the next one is
            // set.
            System.gc();
        }

        gameState = gs;
        currframe = 0;

        switch (gameState)
        {
			case GS_INTRO:
				render.currScreen = intro;
                // startTimerGameTime only schedules on its first call, so returning to the intro
                // adds no timers.
                startTimerGameTime();
				break;

            case GS_TITLE:
                render.currScreen = titlescreen;
                break;

            case GS_PLAY:
                // playscreen must already exist here; it is reset before it becomes the current
                // screen.
                playscreen.reset();
                render.currScreen = playscreen;
                break;

            case GS_LOADER:
                render.currScreen = loader;
                break;

            case GS_STORY:
                render.currScreen = storyscreen;
                break;

            case GS_MISSION:
                render.currScreen = missionscreen;
                break;

			case GS_TORTURE:
				render.currScreen = torcherscreen;
				break;

			case GS_ENDING:
				render.currScreen = endingscreen;
				break;

			case GS_DEMO:
				render.currScreen = demoscreen;
				break;

			default:
				break;
        }
    }

    /** Free all used resources, call as needed */
    public void free()
    {
        // Frees the loader, which setGameState never frees, then ends the MIDlet through
        // destroyApp and notifyDestroyed.
        loader.Free();
        destroyApp(true);
        notifyDestroyed();
    }

    /** LoadObjects : Need to call this manually to load objects */
    public void LoadObjects()
    {
        //set the render build type for the device
        switch (buildType)
        {
            // Build types 1 and 2 both map to render build type 2, the same mapping
            // processBuildType applies.
            case 1:
            case 2:
                render.setBuildType((byte)2);
                break;
            default:
                break;
        }

        //Load the arrow to create the command keys
        try
        {
            // Each sprite in this block comes from the build folder. An exception stops the rest
            // of the block, leaving the later sprites null, while the second block still runs.
            sprArrow = new MySprite(Image.createImage(DATA_PATH+dpath+"arrow.png"),
                                ARROWW, ARROWH);

            //Load the background
            imgBg = Image.createImage(DATA_PATH+dpath+"bg.png");

            //Load the command Sprite
            sprCommand = new MySprite(Image.createImage(DATA_PATH+dpath+"cmd.png"),
                                COMMANDW, COMMANDH);

            //Load command key Sprite
            sprCmdKey = new MySprite(Image.createImage(DATA_PATH+dpath+"cmdkey.png"),
                                COMMANDKEYW, COMMANDKEYH);

            //Load options props sprite
            sprOptions = new MySprite(Image.createImage(DATA_PATH+dpath+"options.png"),
                                    OPTIONSW, OPTIONSH);

            // Created without a frame size, unlike the other sprites here.
            sprTextbar = new MySprite(Image.createImage(DATA_PATH+dpath+"textbar.png"));
        }
        catch (Exception e)
        {
            //can't load sprites
            System.out.println("could not load dynamic sprites");
        }

        //PATH NOT APPLIED TO THESE ONES
        try
        {
            //Load Characters sprite
            sprCharacters = new MySprite(Image.createImage(DATA_PATH+"characters.png"),
                                        CHARACTERSW, CHARACTERSH);

            //Load shield sprite
            sprShield = new MySprite(Image.createImage(DATA_PATH+"shield.png"),
                                    SHIELD_SIZE, SHIELD_SIZE);

            //load the custom font
            cfont = new CustomFont(Image.createImage(DATA_PATH+"font.png"), FONTW, FONTH);
            // Fonts take their cell sizes from FONTW/FONTH or SMALLFONTW/SMALLFONTH, so
            // processBuildType must have run first; the constructor runs it.
            cfont2 = new CustomFont(Image.createImage(DATA_PATH+"font2.png"), FONTW, FONTH);

            smallfont = new CustomFont(Image.createImage(DATA_PATH+"smallfont.png"), SMALLFONTW,
                                    SMALLFONTH);
            smallfont2 = new CustomFont(Image.createImage(DATA_PATH+"smallfont2.png"), SMALLFONTW,
                                        SMALLFONTH);
            greenfont = new CustomFont(Image.createImage(DATA_PATH+"greenfont.png"), SMALLFONTW,
                                        SMALLFONTH);
            //Load the black font
            blackfont = new CustomFont(Image.createImage(DATA_PATH+"blackfont.png"), SMALLFONTW,
                                        SMALLFONTH);
        }
        catch (Exception e)
        {
            //can't load the font
            System.out.println("could not load universal sprites");
        }

        //create the popup
        if (popup == null)
        {
            // Built only once. Width uses resw minus FONTW and height uses resh minus FONTW, and
            // the position below is offset by FONTW/2: with resw 176 and FONTW 8 the popup is 168
            // wide and placed at x+4.
            popup = new Popup(resw-FONTW, resh-FONTW);
            popup.setMinWidth(resw-FONTW);
            popup.setTopMargin(FONTH/2);
            popup.setBottomMargin(FONTH/2);
            popup.setSideMargins(FONTW/2);
            popup.setPosition(x+FONTW/2, y+FONTW/2);
            //set the font
			
			if (buildType == 2)
			{
				// Build 2 uses the small fonts in popups; every other build uses the standard
				// fonts.
				popup.setFont(smallfont);
                popup.setAltFont(smallfont2);
			}
			else
			{
				popup.setFont(cfont);
                popup.setAltFont(cfont2);
			}
            popup.showCursor(false);
        }

        //the wipe
        wipe = new Wipe(render.getMaxFramesPerSecond()/2, 0, 0, width, height);

        //Set up the loader
        loader = new Loader(this);
        // Centres the loader horizontally and puts its top 16/20 of the way down the screen area.
        // resh/20 is truncated before multiplying: resh 220 gives 11*16 = 176, so y+176.
        loader.SetPosition(reswc-loader.width/2, y+(resh/20)*16);

        //Set the location of the command sprite
        cmdLeft = x;
        // Left button sits at x, the middle one centred on wcenter, the right one flush with the
        // right edge, all on a row COMMANDH above the bottom. With x 0, resw 176 and a 56-pixel
        // command, cmdRight is 120.
        cmdMid = (short)(wcenter-sprCommand.getWidth()/2);
        cmdRight = (short)(x+resw-sprCommand.getWidth());
        cmdY = (short)(y+resh-COMMANDH);
    }

    /** drawCommand : draws the command with the set frame */
    public void drawCommand(Graphics g, byte frame, byte pos)
    {
        // Shows the given frame at the slot chosen by pos. Left and right also paint the key
        // sprite on the inner side: frame 0 just right of the left button, frame 1 just left of
        // the right button. Middle and BT_LEFT_PLAIN paint no key, and an unknown pos paints at
        // the sprite's previous position.
        sprCommand.setFrame(frame);

        switch (pos)
        {
            case BT_LEFT: //Left
                sprCommand.setPosition(cmdLeft, cmdY);
                sprCmdKey.setPosition((short)(cmdLeft+sprCommand.getWidth()), cmdY);
                sprCmdKey.setFrame(0);
                sprCmdKey.paint(g);
                break;
            case BT_MIDDLE: //Middle
                sprCommand.setPosition(cmdMid, cmdY);
                break;
            case BT_RIGHT: //Right
                sprCommand.setPosition(cmdRight, cmdY);
                sprCmdKey.setPosition((short)(cmdRight-sprCmdKey.getWidth()), cmdY);
                sprCmdKey.setFrame(1);
                sprCmdKey.paint(g);
                break;
            case BT_LEFT_PLAIN:
                sprCommand.setPosition(cmdLeft, cmdY); //Left
                break;
            default:
                break;
        }
        sprCommand.paint(g);
    }

    /**
     * Serializes every slot into one byte array and stores it as the only record of a freshly
     * recreated store. LoadSettings reads the fields back in exactly this order, so any change
     * here has to be mirrored there.
     */
    public void SaveSettings()
    {
        // Nothing to write before LoadSettings has created the slots.
        if (sinfo == null)
            return;

        //always cleanup at the beginning
        CleanDatabase();

        // CleanDatabase already ran, so an exception from here on closes the store and returns
        // with nothing stored on the device and haveSavedData left as it was.
        try
        {
            //this writes the settings to a byte array
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);

            // Opened with create set to true, because CleanDatabase has just deleted the store.
            rs = RecordStore.openRecordStore(savesettingsname, true);

			dos.writeBoolean(showBlood);

            // Per slot: the name length as one byte and each char as two bytes, 3 training flags,
            // 7 mission flags, the hostage count as an int followed by five fields per hostage,
            // then the counters below. Names are trimmed, so " ab " stores length 2.
            for (int r = 0; r < MAX_NUM_GAMES; r++)
			{
                //name
                dos.writeByte((byte)sinfo[r].name.trim().length());
                for (int g = 0; g < sinfo[r].name.trim().length(); g++)
                    dos.writeChar(sinfo[r].name.trim().charAt(g));
                //Save the training missions
                for (int s = 0; s < 3; s++)
                {
                    // Exactly 3 training and 7 mission entries are written, so both arrays need at
                    // least those lengths.
                    dos.writeBoolean(sinfo[r].training[s]);
                }
                for (int d = 0; d < 7; d++)
                {
                    dos.writeBoolean(sinfo[r].missionComplete[d]);
                }
                // The count comes first so LoadSettings knows how many hostage records follow;
                // current health and will are not stored, only their maxima.
                dos.writeInt(sinfo[r].vecHostage.size());
                for (int h = 0; h < sinfo[r].vecHostage.size(); h++)
                {
                    Hostage htemp = (Hostage)sinfo[r].vecHostage.elementAt(h);
                    dos.writeByte(htemp.id);
                    dos.writeByte(htemp.state);
                    dos.writeShort(htemp.info);
                    dos.writeShort(htemp.maxHealth);
                    dos.writeShort(htemp.maxWill);
                }
                dos.writeShort(sinfo[r].numPowerUps);
                dos.writeShort(sinfo[r].numBullets);
                dos.writeLong(sinfo[r].score);

                //upgrades
                dos.writeShort(sinfo[r].destructionMaxTime);
                dos.writeShort(sinfo[r].stealthMaxTime);
                dos.writeShort(sinfo[r].maxHealth);
                dos.writeShort(sinfo[r].shotgunDamage);
                dos.writeShort(sinfo[r].taserDamage);
                dos.writeShort(sinfo[r].currlevel);

                // Pending totals are folded into the active slot on the first pass and then
                // zeroed, so later passes add 0. Since r starts at 0, the addition always comes
                // before infoSlot's own values are written: with infoSlot 2 and newHostages 3,
                // slot 2 gains 3 while r is 0 and writes the new total when r reaches 2.
                sinfo[infoSlot].totalHostages += newHostages;
                newHostages = 0;
                dos.writeShort(sinfo[r].totalHostages);

                sinfo[infoSlot].numDeaths += tempNumDeaths;
                tempNumDeaths = 0;
                dos.writeShort(sinfo[r].numDeaths);

                dos.writeShort(sinfo[r].hostagesBroken);
                dos.writeShort(sinfo[r].hostagesKilled);
                dos.writeShort(sinfo[r].numGuardsKilled);
                dos.writeLong(sinfo[r].numObjectsDestroyed);
                dos.writeShort(sinfo[r].stealthKills);
                dos.writeShort(sinfo[r].explosionKills);
                dos.writeShort(sinfo[r].taserKills);

                // After the fold, tempMinsPlayed restarts at 0 and the active slot's minsPlayed
                // carries those minutes.
                sinfo[infoSlot].minsPlayed += tempMinsPlayed;
                tempMinsPlayed = 0;
                dos.writeLong(sinfo[r].minsPlayed);
			}

            dos.flush();

            // The store is empty after CleanDatabase, so the addRecord below creates record 1, the
            // id LoadSettings reads.
            byte[] bytesstored = baos.toByteArray();

            //write the data
            rs.addRecord(bytesstored, 0, bytesstored.length);
            //save the changes
            rs.closeRecordStore();

            //close the opened streams
			dos.close();
			dos = null;
            baos.close();
            baos = null;
        }
        catch (Exception e)
        {
            // An open store cannot be deleted, so the next CleanDatabase would keep it.
            try
            {
                // rs may be null or still refer to an earlier store if opening failed; the
                // exception is swallowed either way.
                rs.closeRecordStore();
            }
            catch (Exception c)
            {
            }
            return;
        }

        // Reached only when every write and the close succeeded.
        haveSavedData = true;
    }

    /**
     * Reads the single record from savesettingsname into sinfo. Every slot is reset or created
     * first, so missing or unreadable data leaves default slots. A read that fails partway resets
     * the slots read so far too, and the store is deleted.
     */
    public void LoadSettings()
    {
        isLoadingSettings = true;

        haveSavedData = false;

        // Slots are created on the first call and reset on later ones, so the same SaveInfo
        // objects are reused.
        if (sinfo == null)
        {
            sinfo = new SaveInfo[MAX_NUM_GAMES];
            for (int d = 0; d < MAX_NUM_GAMES; d++)
            {
                sinfo[d] = new SaveInfo();
            }
        }
        else
        {
            for (int d = 0; d < MAX_NUM_GAMES; d++)
            {
                sinfo[d].reset();
            }
        }

        // On the first call in a demo build, SaveSettings overwrites the stored data with the
        // default slots and nothing is read. haveSavedData is cleared again because SaveSettings
        // sets it.
        if (!settingLoaded)
        {
            settingLoaded = true;
            if (isDemo)
            {
                SaveSettings();
                isLoadingSettings = false;
                haveSavedData = false;
                return;
            }
        }

        // Opened without create, so a missing store throws RecordStoreException (its not-found
        // subclass), leaving default slots and haveSavedData false.
        try
        {
            //open the database
            rs = RecordStore.openRecordStore(savesettingsname, false);
        }
        catch (RecordStoreException e)
        {
            isLoadingSettings = false;
            return;
        }

        try
        {
            //now read the scores from the database
            byte[] b = rs.getRecord(1);

            // Fields are read in exactly the order SaveSettings writes them; a record that is too
            // short or laid out differently throws and ends in the catch below.
            ByteArrayInputStream bais = new ByteArrayInputStream(b);
            //create the DataInputStream
            DataInputStream dis = new DataInputStream(bais);

			showBlood = dis.readBoolean();

            for (int r = 0; r < MAX_NUM_GAMES; r++)
			{
                //name
                byte length = dis.readByte();
                // Chars are appended one at a time to the just-reset name; the count is the single
                // signed byte SaveSettings wrote.
                for (int l = 0; l < length; l++)
                    sinfo[r].name += dis.readChar();
				//training missions
				for (int d = 0; d < 3; d++)
				{
                    sinfo[r].training[d] = dis.readBoolean();
				}

				for (int e = 0; e < 7; e++)
				{
                    sinfo[r].missionComplete[e] = dis.readBoolean();
				}

                int len = dis.readInt(); //get out the vector size
                //READ IN HOSTAGES
                for (int i = 0; i < len; i++)
                {
                    byte hid = dis.readByte();
                    byte hstate = dis.readByte();
                    short hinfo = dis.readShort();
                    Hostage h = new Hostage(hid); //create a hostage
                    h.info = hinfo;
                    h.state = hstate;
                    h.maxHealth = dis.readShort();
                    h.maxWill = dis.readShort();
                    // Health and will are not stored, so each loaded hostage starts at its
                    // maximum.
                    h.health = h.maxHealth;
                    h.will = h.maxWill;

                    sinfo[r].vecHostage.addElement(h);
                    
                }

                sinfo[r].numPowerUps = dis.readShort();
                sinfo[r].numBullets = dis.readShort();
                
				sinfo[r].score = dis.readLong();

                //upgrades
				sinfo[r].destructionMaxTime = dis.readShort();
				sinfo[r].stealthMaxTime = dis.readShort();
                sinfo[r].maxHealth = dis.readShort();
				sinfo[r].shotgunDamage = dis.readShort();
                sinfo[r].taserDamage = dis.readShort();
                sinfo[r].currlevel = dis.readShort();
                sinfo[r].totalHostages = dis.readShort();
                sinfo[r].numDeaths = dis.readShort();
                sinfo[r].hostagesBroken = dis.readShort();
                sinfo[r].hostagesKilled = dis.readShort();
                sinfo[r].numGuardsKilled = dis.readShort();
                sinfo[r].numObjectsDestroyed = dis.readLong();
                sinfo[r].stealthKills = dis.readShort();
                sinfo[r].explosionKills = dis.readShort();
                sinfo[r].taserKills = dis.readShort();
                sinfo[r].minsPlayed = dis.readLong();
			}

            dis.close();
			dis = null;
            bais.close();
            bais = null;
        }
        catch (Exception e)
        {
            // Deletes the store so the bad record is not read again. The next SaveSettings
            // recreates it. An open store cannot be deleted, so it is closed first.
            for (int d = 0; d < MAX_NUM_GAMES; d++)
            {
                // Resetting here also undoes slots that were filled before the failure, so no slot
                // is left half loaded.
                sinfo[d].reset();
            }
            try
            {
                rs.closeRecordStore();
            }
            catch (Exception c)
            {
            }
            CleanDatabase();
            System.out.println("LoadSettings: CleanDatabase Called");
            isLoadingSettings = false;
            return;
        }

        try
        {
            //always close it!
            rs.closeRecordStore();
        }
        catch (Exception e)
        {
            // A failed close is only logged; execution continues and still marks the data as
            // loaded.
            System.out.println("LoadSettings: closeRecordStore failed");
            isLoadingSettings = false;
        }

        haveSavedData = true;
        isLoadingSettings = false;
    }

    // ---------------------------------------------------------------------
    void startFPSTimer()
    {
        // Schedules cFPS only once: first run after 10 ms, then every 1000 ms, so framerate equals
        // frames per second as long as the frame loop increments fpscounter.
        if (fpsTimer == null)
        {
            cfps = new cFPS(this);
            fpsTimer = new Timer();
            fpsTimer.schedule(cfps, 10, 1000); //refresh every second
        }
    }

    // ---------------------------------------------------------------------
    public void showFPS(Graphics g)
    {
		// Only draws the demo label, right-aligned in the screen area and 5 pixels below its top;
		// non-demo builds draw nothing.
		if (isDemo)
		{
			String demo = "Demo Version  ";
			smallfont.drawString(g, demo, x+resw-smallfont.stringWidth(demo), y+5);
		}
    }

    /**
     * Runs on the Timer's own thread; each run publishes the count from the past second and
     * restarts it.
     */
    static class cFPS extends TimerTask
    {
        private final Game g;

        cFPS(Game game)
        {
            g = game;
        }

        public final void run()
        {
            g.framerate = g.fpscounter;
            g.fpscounter = 0;
        }
    }

    /**
     * Sets dpath, the render build type, prompt strings, font sizes and sprite dimensions for
     * buildType. Generic values come first and the final switch overrides some of them for build
     * 2, so per-build values belong after the defaults. Must run before LoadObjects, which sizes
     * sprites and fonts from these fields.
     */
    private void processBuildType()
    {
        //set up the necessary bits for the build type
        switch (buildType)
        {
            case 2:
            case 1:
                dpath = PATH176x220;
                render.setBuildType((byte)2);
                break;
            default:
                dpath = "";
                break;
        }

        // Builds other than 2 get the Cancel command added to the render.
        if (buildType != 2)
            render.addCommand(cmdCancel);


        //BUILD SPECIFIC STRINGS
        strPlatform = "BlackBerry";
        // Cell sizes used by every CustomFont and by the popup sizes and margins in LoadObjects.
        FONTW = 8;
        FONTH = 11;
        SMALLFONTW = 5;
        SMALLFONTH = 6;
        strUsePowerUp = "Kn. '0' - aktivirovatx bonus";
        strChangePlayers = "Najmite '1' pomen$tx igrokov";
        strToSave = "Najmite # +toby prodoljitx";
        strToExit = "Najmite VYHOD +toby prodoljitx";
        strUseKeyboard = "* VYHOD, '5' VYBOR, # SOHRANITX";
        strToTorture = "NAJMITE '5' DL$ PYTOK";
        strOptionsHelp = "VLEVO ILI VPRAVO - IZMENITX";
        strToSelect = "'5' - VYBOR ";


        //PIXEL SIZES AND DIMENSIONS
        TILE_SIZE = 26;
        PLAYER_SIZE = 44;
        SHIELD_SIZE = 103;
        EXPLODE_SIZE = 102;
        OPTIONSW = 192;
        OPTIONSH = 24;
        COMMANDW = 56;
        COMMANDH = 16;
        COMMANDKEYW = 20;
        COMMANDKEYH = 16;
        CHARACTERSW = 68;
        CHARACTERSH = 86;
        ARROWW = 26;
        ARROWH = 18;
        TRAININGW = 104;
        TRAININGH = 128;
        SHOCKW = 40;
        SHOCKH = 62;
        TASERARROWW = 71;
        TASERARROWH = 135;
        DIGITW = 16;
        DIGITH = 21;
        HOSTAGEW = 40;
        HOSTAGEH = 60;
        REACTIONW = 26;
        REACTIONH = 32;
        GUARDW = 52;
        GUARDH = 62;
        FLAGW = 106;
        FLAGH = 72;
        HOSTAGESW = 104;
        HOSTAGESH = 120;
        CHINCHANW = 89;
        CHINCHANH = 66;
        PENGOWINW = 51;
        PENGOWINH = 102;
        KANGAROOW = 66;
        KANGAROOH = 66;
        MADCOWW = 126;
        MADCOWH = 126;
        BORISBEARW = 95;
        BORISBEARH = 67;
        ZULUMONKEYW = 67;
        ZULUMONKEYH = 137;
        BINCAMELW = 103;
        BINCAMELH = 103;

        SHOTGUN_DELAY = 12;
        PISTOL_DELAY = 10;

        //END PIXEL SIZES AND DIMENSIONS

		//BUILD SPECIFIC values - these overwrite the defaults above
		switch (buildType)
		{
			// Builds 0 and 1 set only the continue prompt. Build 2 also shrinks the arrow,
			// command, key, options, taser arrow, training and flag sizes. Any other build leaves
			// strPopupContinue null.
			case 1:
				strPopupContinue = "Najmite '5' prodoljitx";
				break;
			case 0:
				strPopupContinue = "Najmite '5' prodoljitx";
				break;
			case 2:
				strPlatform = "Mob. Telefon";
				strOptionsHelp = "< or > to change";
				strUseKeyboard = "'5' - VYBOR";
				ARROWW = 23;
				ARROWH = 16;
				COMMANDW = 51;
				COMMANDH = 14;
				COMMANDKEYW = 17;
				COMMANDKEYH = 14;
				OPTIONSW = 144;
				OPTIONSH = 18;
				TASERARROWW = 65;
				TASERARROWH = 124;
				TRAININGW = 80;
				TRAININGH = 98;
				FLAGW = 80;
				FLAGH = 54;
                strPopupContinue = "NAJMITE '5' +TOBY PRODOLJITX";
				break;
			default:
				break;
		}
    }

    /**
     * Adds the unsaved minutes to the active slot's total and splits the sum into days, hours and
     * minutes. With 1530 minutes, hours is 25, minutes 30 and days 1, and the hours field shows 25
     * % 24 = 1, giving "1 Dni, 1 +asy, 30 min ".
     */
    public String getTimePlayed()
    {
        long totalminutes = sinfo[infoSlot].minsPlayed + tempMinsPlayed;
        int hours = (int)(totalminutes / 60);
        int minutes = (int)(totalminutes % 60);
        int days = hours / 24;
        String str = "";
        str += days;
        str += " Dni, ";
        str += hours % 24;
        str += " +asy, ";
        str += minutes;
        str += " min ";
        return str;
    }

    /**
     * Schedules MinTask only once: first check after 1 s, then every 60 s; later calls do nothing
     * because of the null check.
     */
    void startTimerGameTime()
    {
        if (timerGameTime == null)
        {
            taskGameTime = new MinTask(this);
            timerGameTime = new Timer();
            timerGameTime.schedule(taskGameTime, 1000, 60000); //do every 1 minute (60sec * 1000mil)
        }
    }

    // ---------------------------------------------------------------------
    public void startApp()
    {
        // Makes the render the current displayable and starts its run method on a new thread.
        Display.getDisplay(this).setCurrent(this.render);
        new Thread(render).start();
    }

    // ---------------------------------------------------------------------
    public void pauseApp()
    {
        // Drops key state through render.clearKeys and requests garbage collection.
        render.clearKeys();
        System.gc();
    }

    // ---------------------------------------------------------------------
    public void destroyApp(boolean unconditional)
    {
        System.gc();
    }

    //Delete the savegame database
    public void CleanDatabase()
    {
        // Deletes the whole store. Any failure, such as a store that does not exist or is still
        // open, is ignored, so callers cannot tell whether the delete worked.
        try
        {
            RecordStore.deleteRecordStore(savesettingsname);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Counts a minute only in GS_PLAY while playscreen.pausescreen exists and is not active; if
     * pausescreen is null, no minute is counted. Reads gameState from the timer thread.
     */
    static class MinTask extends TimerTask
    {
        private final Game g;

        MinTask(Game game)
        {
            g = game;
        }

        public final void run()
        {
            if (g.gameState == Game.GS_PLAY)
			{
				if (g.playscreen.pausescreen != null)
				{
					if (!g.playscreen.pausescreen.isActive)
						g.tempMinsPlayed++;
				}
			}
        }
    }
}
