/*
 * Runs a selection screen in one of two modes: a vertical list of eight mission bars, or a row of
 * three training icons. The constructor loads images through Load, sets the start positions for
 * the slide-in, and picks the first unfinished entry from the save slot in game.sinfo. Each Render
 * call advances the slide-in, draws the current selection, and sets transitionDone once everything
 * is in place. From then on keyReleased moves the cursor, rebuilds the popup text through
 * updateObjectives, and starts a blinds wipe with an exit code. When the wipe ends, Render calls
 * doNext or returns to the title screen.
 */
package unnamed;

import com.dvidearts.jengine.MyPoint;
import com.dvidearts.jengine.MyScreen;
import com.dvidearts.jengine.MySprite;
import com.dvidearts.jengine.Popup;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class MissionScreen extends MyScreen {

	/**
	 * Shared game context; screen geometry, fonts, common sprites, save data and the state loader
	 * are all read through it.
	 */
	private Game 	game;

	private Image	imgBg;
	private Image	imgTarget;
	private MySprite sprMissionBar;
	private MySprite sprTraining;

	/**
	 * Left edge of the title sprite. It starts past the right edge of the view and slides left
	 * each frame.
	 */
	private int		titleXp;
	/**
	 * Divisor for slide steps, set in Load as the mission-bar width / 12 with a floor of 1. A step
	 * of width/speed therefore moves about one twelfth of the sprite's width per frame.
	 */
	private int 	speed;
	/**
	 * Top of the first mission bar, just below the title sprite. The bars stack downward from
	 * here, one bar height apart.
	 */
	private int 	orgBarY;
	private final byte NUM_OPTIONS = 8;

	/**
	 * Per-bar x position during the slide-in. Each bar starts further off the left edge than the
	 * one before, and every bar is clamped at game.x.
	 */
	private int[]	mbarXp;

	public byte		mode;
	public byte		nextMission;
	public final static byte MODE_TRAINING = 0;
	public final static byte MODE_MISSION = 1;

	/**
	 * X positions of the three training icons, indexed by cursor in training mode.
	 */
	private int[]	cursorXp;
	private int		cursor = 0;
	private int		cursorY;

	/**
	 * Zero while the screen is interactive, otherwise EXIT_ACCEPT or EXIT_BACK. Once it is set,
	 * key input is ignored and Render acts on it when the wipe finishes.
	 */
	private byte	exit;
	private final static byte 	EXIT_ACCEPT = 1;
	private final static byte 	EXIT_BACK = 2;

	/**
	 * False until the slide-in finishes: the last bar reaches game.x in mission mode, or the title
	 * is in place in training mode. Until then keys are ignored and no highlight or text is drawn.
	 */
	private boolean	transitionDone;
	private boolean	selectPlayed = false;

	private String[]	strMission;
	/**
	 * Screen position of the target marker for each mission bar, set as offsets and then shifted
	 * by the view origin.
	 */
	private MyPoint[]	pntTarget;

	private Popup	text;

	private final static byte SPRITE_LIGHT = 3;
	private final static byte SPRITE_LIGHTOUTLINE = 4;
	private final static byte SPRITE_PASSED = 5;

	/**
	 * Training ids 0 to 2 double as training cursor positions. Mission ids 3 to 9 equal
	 * mission-bar position + 2, so bar 1 is MISSION_CHINA and bar 7 is MISSION_IRAQ.
	 */
	public final static byte MISSION_TRAINING_PUPPY = 0;
	public final static byte MISSION_TRAINING_KITTY = 1;
	public final static byte MISSION_TRAINING_CHICKEN = 2;
	public final static byte MISSION_CHINA = 3;
	public final static byte MISSION_ANARTICA = 4;
	public final static byte MISSION_AUSTRALIA = 5;
	public final static byte MISSION_INDIA = 6;
	public final static byte MISSION_RUSSIA = 7;
	public final static byte MISSION_AFRICA = 8;
    public final static byte MISSION_IRAQ = 9;


	/**
	 * Mode must be assigned before Load, because Load picks the background image from it.
	 */
	public MissionScreen(Game midlet,byte screenMode) {
		game = midlet;
		game.wipe.reset();
		mode = screenMode;

		// The stored height and the command-bar row both come from the render's original
		// resolution height, so the commands sit at the bottom of that area.
		game.resh = game.render.getOriginalResHeight();
		game.cmdY = (short) (game.y + game.render.getOriginalResHeight() - game.COMMANDH);

		// The title starts just past the right edge and slides in from there.
		titleXp = game.x + game.resw;
		Load();
		// pntTarget and strMission are indexed by mission-bar position 0 to 7, the same index as
		// cursor in mission mode.
		pntTarget = new MyPoint[NUM_OPTIONS];
		for (int i = 0; i < NUM_OPTIONS; i++)
			pntTarget[i] = new MyPoint();
		strMission = new String[NUM_OPTIONS];
		strMission[0] = "Kamera pytok";	pntTarget[0].x = 150; pntTarget[0].y = 78;
		strMission[1] = "Kitai";	pntTarget[1].x = 260; pntTarget[1].y = 84;
		strMission[2] = "Arktika";	pntTarget[2].x = 192; pntTarget[2].y = 132;
		strMission[3] = "Avstrali$";	pntTarget[3].x = 276; pntTarget[3].y = 118;
		strMission[4] = "Indi$";	pntTarget[4].x = 242; pntTarget[4].y = 91;
		strMission[5] = "Rossi$";	pntTarget[5].x = 256; pntTarget[5].y = 48;
		strMission[6] = "Afrika";	pntTarget[6].x = 208; pntTarget[6].y = 100;
		strMission[7] = "Irak";	    pntTarget[7].x = 220; pntTarget[7].y = 84;

		// The offsets above are relative to the view, so each point is shifted by game.x and
		// game.y into screen coordinates.
		for (int i = 0; i < NUM_OPTIONS; i++){
			pntTarget[i].x += game.x;
			pntTarget[i].y += game.y;
		}

		mbarXp = new int[NUM_OPTIONS];
		// Staggers the bars so they arrive one after another. For example, with a bar 120 wide and
		// resw 240, the bars start at game.x - 120, -132, -144 and so on. The last bar starts
		// furthest out and lands last.
		int offset = -sprMissionBar.getWidth();
		for (int i = 0; i < NUM_OPTIONS; i++){
			mbarXp[i] = game.x + offset;
			offset-=game.resw/20;
		}
		// Training icons sit directly below the top text bar.
		cursorY = game.y + game.sprTextbar.getHeight();
		cursorXp = new int[3];
		exit = 0;
		transitionDone = false;

		text = new Popup(game.resw,game.resh);
		text.setMinWidth(game.resw);
		// Squeeze makes neighbouring training icons overlap by part of their width. It and the
		// popup position depend on buildType; for any other build value, squeeze stays 0 and the
		// popup position is not set here.
		int squeeze = 0;
		switch (game.buildType){
			case 0:
			case 1:
				squeeze = sprTraining.getWidth()/4;
				text.setPosition(game.x + game.resw/50,game.y+game.smallfont.getHeight()*28);
				break;
			case 2:
				squeeze = sprTraining.getWidth()/3;
				text.setPosition(game.x + game.resw/50,game.y+game.smallfont.getHeight()*23);
				break;
		}

		orgBarY = game.y + game.sprOptions.getHeight();

		// Centres the middle icon and places the others one width to each side, less the squeeze.
		// For example, with an icon 60 wide, centre 120 and build 0: squeeze is 15, so the icons
		// sit at x 45, 90 and 135.
		cursorXp[1] = game.wcenter - sprTraining.getWidth()/2;
		cursorXp[0] = cursorXp[1] - sprTraining.getWidth() + squeeze;
		cursorXp[2] = cursorXp[1] + sprTraining.getWidth() - squeeze;

		text.setFont(game.smallfont);
		text.setAltFont(null);
		text.showCursor(false);
		text.drawBackground = false;
		text.center = false;
		text.drawBorder = false;

		cursor = 0;
		nextMission = 1;
		if (mode == MODE_TRAINING){
			// Training cursor starts on the first of the three trainings not yet passed. If all
			// three are passed the loop never assigns, so the cursor stays at 0.
			for (int i = 0; i < MissionScreen.MISSION_TRAINING_PUPPY+3; i++){
				if (!game.sinfo[game.infoSlot].training[i]){
					cursor = i;
					break;
				}
			}
			nextMission = (byte)cursor;
		} else {
			// List position i (1..7) corresponds to missionComplete[i-1]. nextMission is the first
			// position whose mission is not complete, or the last bar when all are, and the bars
			// after it are shown as "?????" and cannot be selected. The cursor is then put back on
			// bar 0.
			cursor = NUM_OPTIONS - 1;
			// For example, if only missionComplete[0] is true, the loop stops at i = 2, so bars 0
			// to 2 show names and bars 3 to 7 show placeholders.
			for (int i = 1; i < NUM_OPTIONS; i++){
				if (!game.sinfo[game.infoSlot].missionComplete[i-1]){
					cursor = i;
					break;
				}
			}
			nextMission = (byte)cursor;
			cursor = 0;
		}

		// Fills the popup for the starting cursor, so text is ready once the transition completes.
		updateObjectives();
	}


	/**
	 * Any exception while loading is caught and ignored, which leaves the images not yet created
	 * as null. Speed is computed here, so Render depends on Load having run.
	 */
	public void Load(){
		try{
			if (mode == MODE_MISSION)
				imgBg = Image.createImage(Game.DATA_PATH + game.dpath + "missionbg.png");
			else
				imgBg = Image.createImage(Game.DATA_PATH + game.dpath + "trainingbg.png");
			imgTarget = Image.createImage(Game.DATA_PATH + "target.png");
			sprMissionBar = new MySprite(Image.createImage(Game.DATA_PATH + game.dpath + "missionbar.png"));

			sprTraining =new MySprite(Image.createImage(Game.DATA_PATH + game.dpath + "training.png"),game.TRAININGW,game.TRAININGH);

			speed = (sprMissionBar.getWidth()/12);
			if (speed < 1)
				speed = 1;
		}
		catch(Exception e){}
	}


	/**
	 * Releases both sprites and drops all four image references; the screen cannot be drawn again
	 * after this.
	 */
	public void Free(){
		imgBg = null;
		imgTarget = null;

		sprMissionBar.free();
		sprMissionBar = null;

		sprTraining.free();
		sprTraining =null;
	}

	/**
	 * Bar 0 has no completion flag and always reports false. Bar n reads missionComplete[n - 1],
	 * matching the mapping used in the constructor.
	 */
	private boolean isMissionComplete(){
		if (cursor == 0)
			return false;
		return game.sinfo[game.infoSlot].missionComplete[cursor-1];
	}

	/**
	 * Called once per frame; the slide-in and the blink timing advance only through these calls.
	 */
	public void Render(Graphics g) {

		game.render.ClearScreen(g,0,0,0);

		g.clipRect(game.x,game.y,game.resw,game.render.getOriginalResHeight());

		// The exit code is acted on only after the wipe has finished, so the outgoing frames keep
		// drawing until then. The return skips drawing the frame on which the state changes.
		if (!game.wipe.IsActive() && exit > 0) {
			switch (exit) {
			case EXIT_ACCEPT:
				doNext();
				break;
			case EXIT_BACK:
				game.loader.Start(Game.GS_TITLE);
				break;
			}
			return;
		}

		if (!selectPlayed){
			selectPlayed = true;

			if (mode == MODE_MISSION){
			}
		}

		game.popup.center = false;

		// Background is centred on the view. The two text bars are drawn at its top edge and at
		// its bottom edge.
		g.drawImage(imgBg,game.wcenter - (imgBg.getWidth()/2), game.hcenter - (imgBg.getHeight()/2),Graphics.TOP|Graphics.LEFT);

		game.sprTextbar.setPosition(game.x,game.y);
		game.sprTextbar.paint(g);
		game.sprTextbar.setPosition(game.x,game.y + imgBg.getHeight() - game.sprTextbar.getHeight());
		game.sprTextbar.paint(g);

		if (mode == MODE_MISSION){
			game.sprOptions.setFrame(Game.SO_MISSIONSELECT);

			int barYp = orgBarY;
			// Bars are drawn top to bottom at orgBarY plus i bar heights. Each bar's x is advanced
			// and clamped after its sprite position is set, so the bar is painted at its pre-step
			// position.
			for (int i = 0; i < NUM_OPTIONS; i++){
				sprMissionBar.setPosition(mbarXp[i],barYp);
				mbarXp[i]+=(sprMissionBar.getWidth()/speed);
				if (mbarXp[i] > game.x)
					mbarXp[i] = game.x;
				sprMissionBar.paint(g);
				// Only bars up to nextMission show their name, with the cursor's bar in the second
				// font; later bars show a placeholder.
				if (i <= nextMission){
					if (cursor == i)
						game.cfont2.drawString(g,strMission[i],mbarXp[i] + game.resw/100, barYp + sprMissionBar.getHeight()/2 - game.cfont2.getHeight()/2);
					else
						game.cfont.drawString(g,strMission[i],mbarXp[i] + game.resw/100, barYp + sprMissionBar.getHeight()/2 - game.cfont.getHeight()/2);
				}
				else
					game.cfont.drawString(g,"?????",mbarXp[i] + game.resw/100, barYp + sprMissionBar.getHeight()/2 - game.cfont.getHeight()/2);


				// The progress count is drawn only on unlocked bars, and only after the slide-in.
				if (i <= nextMission)
				if (transitionDone) {
					boolean showCount = false;
					int num = 0;

					// Shifting by 2 turns a bar position into a mission id. Bar 0 becomes 2, which
					// matches no case, so the first bar never shows a count.
					switch (i+2){
						case MISSION_CHINA:
							showCount = true;
							// Progress is currlevel minus the mission's first level plus one. The
							// bases step by 5, matching the clamp to 5 below; for example,
							// currlevel 16 on the MISSION_CHINA bar gives 16 - 14 + 1 = 3.
							num = game.sinfo[game.infoSlot].currlevel-14+1;
							break;
						case MISSION_ANARTICA:
							showCount = true;
							num = game.sinfo[game.infoSlot].currlevel-19+1;
							break;
						case MISSION_AUSTRALIA:
							showCount = true;
							num = game.sinfo[game.infoSlot].currlevel-24+1;
							break;
						case MISSION_INDIA:
							showCount = true;
							num = game.sinfo[game.infoSlot].currlevel-29+1;
							break;
						case MISSION_RUSSIA:
							showCount = true;
							num = game.sinfo[game.infoSlot].currlevel-34+1;
							break;
						case MISSION_AFRICA:
							showCount = true;
							num = game.sinfo[game.infoSlot].currlevel-39+1;
							break;
                        case MISSION_IRAQ:
							showCount = true;
							num = game.sinfo[game.infoSlot].currlevel-44+1;
							break;
					}

					// Clamping to 1 to 5 means a mission not yet reached shows 1. A level beyond
					// the mission's range shows the alternate text instead of a number.
					if (num < 1)
						num = 1;
					if (num > 5){
						num = 5;
						game.temp = "Zakryt";
					} else {
						game.temp = "" + num + "'5'";
					}

					if (showCount)
						game.greenfont.drawString(g,game.temp,
							sprMissionBar.getX() + sprMissionBar.getWidth() - game.greenfont.stringWidth(game.temp), barYp + sprMissionBar.getHeight()/2 - game.greenfont.getHeight()/2);
				}

				barYp += sprMissionBar.getHeight();
			}

			// The last bar started furthest left, so its arrival at game.x marks the end of the
			// slide-in.
			if (mode == MODE_MISSION && transitionDone == false)
                if (mbarXp[NUM_OPTIONS-1] == game.x){
					transitionDone = true;
				}

			if (transitionDone) {

				// Blinks the highlight on 11 of every 20 frames. Keys reset currframe to 0, so the
				// highlight shows at once after each move.
				if (game.currframe % 20 <= 10) {
					g.setColor(255, 255, 0);
					// Uses the same stacking as the bars, so the rectangle frames the cursor's
					// bar.
					int yp = orgBarY + (cursor * sprMissionBar.getHeight());

					g.drawRect(game.x, yp, sprMissionBar.getWidth(),
							sprMissionBar.getHeight());
					g.drawRect(game.x + 2, yp + 2, sprMissionBar.getWidth() - 4,
							sprMissionBar.getHeight() - 4);
				}

				// Places the character two rows above the bottom text bar: first just above it,
				// then up by one more text-bar height and character height.
				int charactersY = game.y + imgBg.getHeight() - game.sprTextbar.getHeight() - game.sprCharacters.getHeight();

				charactersY -= (game.sprTextbar.getHeight() + game.sprCharacters.getHeight());
				game.sprCharacters.setPosition(game.x + game.resw - game.sprCharacters.getWidth(), charactersY);
				// The character frame is the cursor position, so each bar has its own character
				// frame.
				game.sprCharacters.setFrame(cursor);
				game.sprCharacters.paint(g);
				// The strike-out frame is painted over the character to mark a completed mission.
				if (isMissionComplete()){
					game.sprCharacters.setFrame(Game.CHARACTER_STRIKEOUT);
					game.sprCharacters.paint(g);
				}

				// the target marks the selected entry's place
				g.drawImage(imgTarget, pntTarget[cursor].x, pntTarget[cursor].y, Graphics.HCENTER|Graphics.VCENTER);
			}

		} else if (mode == MODE_TRAINING){
			game.sprOptions.setFrame(Game.SO_TRAININGMISSION);

			// Layering order: a light under the selected icon, a blinking outline on the same
			// 11-of-20 cadence, then the three icons, each with a passed overlay when its training
			// flag is set.
			sprTraining.setFrame(SPRITE_LIGHT);
			sprTraining.setPosition(cursorXp[cursor], cursorY);
			sprTraining.paint(g);

			if (game.currframe % 20 <= 10) {
				sprTraining.setFrame(SPRITE_LIGHTOUTLINE);
				sprTraining.setPosition(cursorXp[cursor], cursorY);
				sprTraining.paint(g);
			}

			for (int i = 0; i < 3; i++) {
				sprTraining.setFrame(i);
				sprTraining.setPosition(cursorXp[i], cursorY);
				sprTraining.paint(g);

				if (game.sinfo[game.infoSlot].training[i] == true) {
					sprTraining.setFrame(SPRITE_PASSED);
					sprTraining.setPosition(cursorXp[i], cursorY);
					sprTraining.paint(g);
				}
			}
		}

		// CHECK FOR TITLE

		titleXp-=(game.sprOptions.getWidth()/speed);
		if (titleXp < game.x + game.resw - game.sprOptions.getWidth()){
			titleXp = game.x + game.resw - game.sprOptions.getWidth();
			if (mode == MODE_TRAINING)
				transitionDone = true;
		}
		game.sprOptions.setPosition(titleXp, game.y);
		game.sprOptions.paint(g);

		if (transitionDone) {
			text.flash(1000);
			text.draw(g, game.x, game.y, game.width, game.height);

			// Back and accept commands are hidden while the shared popup is active.
			if (!game.popup.isActive) {
				game.drawCommand(g, Game.GC_BACK, Game.BT_LEFT);
				game.drawCommand(g, Game.GC_ACCEPT, Game.BT_RIGHT);
			}
		}

		game.wipe.paint(g);

		// Resets the wipe as soon as it completes, so the IsActive check at the top of the next
		// frame sees it finished.
		if (game.wipe.isComplete())
			game.wipe.reset();

		game.showFPS(g);
	}

	public void keyPressed(int keyCode) { }

	/**
	 * Input is accepted only when no exit is pending, no wipe is running and the slide-in is done.
	 */
	public void keyReleased(int gameAction) {
		if (exit != 0 || game.wipe.IsActive() || transitionDone == false)
			return;

		switch(gameAction) {
			case GameCanvas.UP:
			case GameCanvas.LEFT:
				// Moving back from the first entry wraps to the last selectable one: nextMission
				// in mission mode, or icon 2 in training mode.
				cursor--;
				if (mode == MODE_MISSION){
					if (cursor < 0)
						cursor = nextMission;
				} else {
					if (cursor < 0)
						cursor = 2;
				}
				game.currframe = 0;
				updateObjectives();
				break;
			case GameCanvas.DOWN:
			case GameCanvas.RIGHT:
				// Moving forward past the last selectable entry wraps back to 0.
				cursor++;
				if (mode == MODE_MISSION){
					if (cursor > nextMission)
						cursor = 0;
				} else {
					if (cursor >= 3)
						cursor = 0;
				}
				game.currframe = 0;
				updateObjectives();
				break;

			case GameCanvas.FIRE:
				// Fire is refused when checkStatus reports the entry already done. Bar 0 is never
				// complete in mission mode, so it can always be accepted.
				if (checkStatus() == false){
					game.wipe.BlindsOut(Game.NUM_BLINDS);
					exit = EXIT_ACCEPT;
				}
				break;
		}

		// Raw input is checked as well: '#' works like fire with the same completion check, and
		// '*' always starts the wipe back to the title screen.
		switch (game.render.getInput()){
			case '#':
				if (checkStatus() == false){
					game.wipe.BlindsOut(Game.NUM_BLINDS);
					exit = EXIT_ACCEPT;
				}
				break;

			case '*':
				game.wipe.BlindsOut(Game.NUM_BLINDS);
				exit = EXIT_BACK;
				break;

		}
	}

	/**
	 * Returns true when the selected entry is already finished, which blocks starting it: a passed
	 * training in training mode, or a completed mission in mission mode.
	 */
	private boolean checkStatus(){
		switch (mode){
		case  MODE_TRAINING:
			if (game.sinfo[game.infoSlot].training[cursor])
				return true;
			break;
		case MODE_MISSION:
			if (isMissionComplete())
				return true;
			break;
		}

		return false;
	}


	/**
	 * Clears the popup and refills it for the current cursor and mode, with separate line breaks
	 * for buildType 2.
	 */
	private void updateObjectives() {
		text.clearText();

		if (mode == MODE_MISSION) {
			switch (cursor) {
				// Bar 0 has fixed text with no completion variant, and returns early.
				case 0:
					if (game.buildType == 2) {
						text.addLineText("General Amerika:", true);
						text.addLineText("Hotite doprositx ", true);
						text.addLineText("Zalojnikov?", true);
						text.addLineText("Nekotorye zalojniki vladeqt", true);
						text.addLineText("cennoi informaciei", true);
					} else {
						text.addLineText("General Amerika:", true);
						text.addLineText("Vy hotite doprositx", true);
						text.addLineText("vawih zalojnikov?", true);
						text.addLineText("Nekotorye zalojniki vladeqt informaciei", true);
					}
					return;
				case 1:
					if (game.buildType == 2){
						// Completed missions show a status message and return early. Unfinished
						// ones show objectives and break to the shared tail.
						if (isMissionComplete()){
							text.addLineText("Status:", true);
							text.addLineText("", true);
							text.addLineText("+in +an panda zahva+en v plen", true);
							text.addLineText("Urovenx Jizni v amerike", true);
							text.addLineText("vosstanovils$.", true);
							return;
						}
						text.addLineText("Celx missii:", true);
						text.addLineText("Voena+alxnik +in +an otrezal", true);
						text.addLineText("torgovlq s kitaem.",true);
						text.addLineText("Bolxwe amerikanskie tovary ne ",true);
						text.addLineText("delaqt v kitae. Urovenx jizni ", true);
						text.addLineText("snizils$. Vawa celx: vz$tx +in +an",true);
						text.addLineText("Pandu v plen.",true);
						break;
					} else {
						if (isMissionComplete()){
							text.addLineText("Status:", true);
							text.addLineText("", true);
							text.addLineText("+in +an panda zahva+en v plen", true);
							text.addLineText("Urovenx jizni v amerike ", true);
							text.addLineText("vostanovlen.", true);
							return;
						}
						text.addLineText("Celx missii:", true);
						text.addLineText("Voena+alxnik +in +an otrezal", true);
						text.addLineText("torgovlq s kitaem.Bolxwe amerikanskie", true);
						text.addLineText("tovary ne delaqt v kitae. Urovenx jizni", true);
						text.addLineText("v swa snizils$. Vy doljny", true);
						text.addLineText("Ostanovitx +in +an pandu.", true);
						break;
					}

				case 2:
					if (game.buildType == 2){
						if (isMissionComplete()){
							text.addLineText("Status:", true);
							text.addLineText("", true);
							text.addLineText("P&n O.vin zahva+en v plen.", true);
							text.addLineText("Ego mawina pogody", true);
							text.addLineText("byla uni+tojena.", true);
							return;
						}

						text.addLineText("Celx missii:", true);
						text.addLineText("P&n o.vin,arkti+eskii ubiica,", true);
						text.addLineText("stroit mawinu pogody. On ho+et", true);
						text.addLineText("zamorozitx vesx mir.", true);
						text.addLineText("uni+tojte mawinu pogody i", true);
						text.addLineText("zahvatite p&n o.vina v plen.", true);

						break;
					} else {
						if (isMissionComplete()){
							text.addLineText("Status:", true);
							text.addLineText("", true);
							text.addLineText("P&n O.vin zahva+en v plen.", true);
							text.addLineText("Mawina pogody uni+tojena.", true);
							return;
						}

						text.addLineText("Celx missii:", true);
						text.addLineText("P&n o.vin stroit mawinu pogody", true);
						text.addLineText("+toby zamorozitx mir. uni+tojte", true);
						text.addLineText("mawinu pogody i zahvatite", true);
						text.addLineText("ego v plen.", true);
						break;
					}
				case 3:
					if (game.buildType == 2){
						if (isMissionComplete()){
							text.addLineText("Status:", true);
							text.addLineText("", true);
							text.addLineText("Kang a.ru zahva+en v plen.", true);
							text.addLineText("Ego tehnologi$ klonirovani$ pri-", true);
							text.addLineText("nadlejit teperx vam.", true);
							return;
						}

						text.addLineText("Celx missii:", true);
						text.addLineText("Kang A.ru zanimaetx$ tem,", true);
						text.addLineText("+to kloniruet kenguru dl$", true);
						text.addLineText("sozdani$ novoi nacii.", true);
						text.addLineText("Vawa missi$ sostoit zahvatitx ", true);
						text.addLineText("Kang A.Ru i ostanovitx", true);
						text.addLineText("ego tehnologii klonirovani$.", true);
						break;
					} else {
						if (isMissionComplete()){
							text.addLineText("Status:", true);
							text.addLineText("", true);
							text.addLineText("Kang a.ru zahva+en v plen.", true);
							text.addLineText("Ego tehnologii prinadlejat teperx vam.", true);
							return;
						}
						text.addLineText("Celx missii:", true);
						text.addLineText("Kang A.Ru, avstraliiskii naemnik,", true);
						text.addLineText("zanimaetxs$ klonirovaniem kenguru. Avstralii", true);
						text.addLineText("nujna vawa pomo<x. Ostanovite kang a.ru", true);
						text.addLineText("i zahvatite ego", true);
						text.addLineText("Tehnologii po klonirovaniq.", true);
						break;
					}

				case 4:
					if (game.buildType == 2){
						if (isMissionComplete()){
							text.addLineText("Status:", true);
							text.addLineText("", true);
							text.addLineText("Korova m&d zahva+ena.", true);
							text.addLineText("Vse korovy vernulisx", true);
							text.addLineText("k normalxnoi jizni.", true);
							return;
						}
						text.addLineText("Celx missii:", true);
						text.addLineText("Korova m&d,indiiskii bandit,", true);
						text.addLineText("sobiraet ustroistvo,+toby vse", true);
						text.addLineText("korovy byli umnymi. Togda oni", true);
						text.addLineText("zahvat$t vesx mir.", true);
						text.addLineText("Vawa celx: uni+tojitx ustroistvo", true);
						text.addLineText("i zahvatitx korovu m&d.",true);
						break;
					} else {
						if (isMissionComplete()){
							text.addLineText("Status:", true);
							text.addLineText("", true);
							text.addLineText("Korova m&d zahva+ena.", true);
							text.addLineText("Vse korovy vernulisx k normalxoi jizni.", true);
							return;
						}

						text.addLineText("Celx missii:", true);
						text.addLineText("Korova m&d stroit super pribor", true);
						text.addLineText("+toby vse korovy stali umnymi i", true);
						text.addLineText("i zahvatili vesx mir.", true);
						text.addLineText("Vawa celx: uni+tojte pribor", true);
						text.addLineText("i zahvatite korovu m&d.", true);
						break;
					}

				case 5:
					if (game.buildType == 2){
						if (isMissionComplete()){
							text.addLineText("Status:", true);
							text.addLineText("", true);
							text.addLineText("Medvedx boris byl zahva+en", true);
							text.addLineText("Russkie granicy",true);
							text.addLineText("vnovx otkryty.",true);
							return;
						}
						text.addLineText("Celx missii:", true);
						text.addLineText("Medvedx boris,russkii", true);
						text.addLineText("kommunist stroit stenu", true);
						text.addLineText("+toby ograditxs$ ot ", true);
						text.addLineText("vnewnego mira.", true);
						text.addLineText("razruwte stenu i ostano-", true);
						text.addLineText("Vite medved$ borisa.", true);
						break;
					} else {
						if (isMissionComplete()){
							text.addLineText("Status:",true);
							text.addLineText("",true);
							text.addLineText("Medvedx boris byl zahva+en",true);
							text.addLineText("Russkie granicy vnovx otkryty",true);
							return;
						}

						text.addLineText("Celx missii:",true);
						text.addLineText("Medvedx boris,russkii kommunist stroit stenu",true);
						text.addLineText("+toby ograditxs$ ot vnewnego mira.",true);
						text.addLineText("razruwte stenu i ostanovite",true);
						text.addLineText("medved$ borisa.",true);
						text.addLineText("",true);
						break;
					}

				case 6:
					if (game.buildType == 2){
						if (isMissionComplete()){
							text.addLineText("Status:", true);
							text.addLineText("", true);
							text.addLineText("Obezx$na zulu ostanovlena.", true);
							text.addLineText("Teperx almazy snova dostupny", true);
							text.addLineText("i amerikanskie r&ppery vnovx", true);
							text.addLineText("smogut kupitx brillianty.", true);
							return;
						}
						text.addLineText("Celx missii:", true);
						text.addLineText("Obezxna zulu, afrikanskii tiran, ",true);
						text.addLineText("ispolxzuet rabov dl$ doby+i",true);
						text.addLineText("Almazov. Amerikanskim r&pperam ",true);
						text.addLineText("nujno platitx bolxwe almazov, +toby",true);
						text.addLineText("Popastx na koncerty.",true);
						text.addLineText("Vawa celx: ostanovite obezx$nu zulu.",true);
						break;
					} else {
						if (isMissionComplete()){
							text.addLineText("Status:", true);
							text.addLineText("", true);
							text.addLineText("Obezx$na zulu ostanovlena.", true);
							text.addLineText("Almazy snova dostupny.", true);
							text.addLineText("Teperx vse smogut kupitx ukraweni$.", true);
							return;
						}
						text.addLineText("Celx missii:", true);
						text.addLineText("Obezx$na zulu, afrikanskii tiran,", true);
						text.addLineText("ostanovil doby+u almazov.", true);
						text.addLineText("Teperx qvelirnye izdeli$ stali nedostupny.", true);
						text.addLineText("vy doljny ostanovitx", true);
						text.addLineText("&togo afrikanskogo tirana.", true);
						text.addLineText("",true);
						break;
					}
				case 7:
					// The last bar has only objective text, with no completion variant.
					if (game.buildType == 2){
					    text.addLineText("Celx missii:",true);
						text.addLineText("Verblqd b&n, irakskii terrorist,", true);
						text.addLineText("sv$zan s mirovym terrorom.", true);
						text.addLineText("on podn$l ceny na", true);
						text.addLineText("benzin 5000 za gallon.",true);
						text.addLineText("Vawa missi$ ostanovitx ego", true);
						text.addLineText("raz i navsegda.", true);
						break;
					} else {
					    text.addLineText("Celx missii:",true);
						text.addLineText("Verblqd b&n, irakskii terrorist,", true);
						text.addLineText("podn$l ceny na", true);
						text.addLineText("benzin 5000 za gallon.",true);
						text.addLineText("Vy doljny ostanovitx ego", true);
						text.addLineText("raz i navsegda.", true);
						break;
					}
				default:
					break;
			}

			// Only the objective paths reach this point, because the case 0 and status branches
			// return early. For builds other than 2, two blank lines are added after the text.
			if (game.buildType != 2) {
				text.addLineText("",true);
				text.addLineText("",true);
			}

		} else { // TRAINING
			// A passed training shows a single line. Otherwise the text depends on build and
			// cursor, and a build value other than 0, 1 or 2 leaves the popup empty.
			if (game.sinfo[game.infoSlot].training[cursor]) {
				text.addLineText("Gotov k boq", true);
				return;
			}

			switch (game.buildType){
				case 0:
				case 1:
					switch (cursor) {
					case MISSION_TRAINING_PUPPY:
						text.addLineText("Specagent: <enok lqbvi.", true);
						text.addLineText("Navyk: specialist po orujiq.", true);
						text.addLineText("Obu+enie: podgotovka k boq.", true);
						text.addLineText("<enok lqbvi doljen pokazatx svoi navyki", true);
						text.addLineText("i sdatx &kzamen.", true);
						return;

					case MISSION_TRAINING_KITTY:
						text.addLineText("Specagent: kitti kung-fu.", true);
						text.addLineText("Navyk: master boevyh isskustv.", true);
						text.addLineText("Obu+enie: podgotovka k boq.", true);
						text.addLineText("Kitti Kung-Fu nado dokazatx navyk skrytnosti", true);
						text.addLineText("i sdatx u+ebnyi &kzamen.", true);
						break;

					case MISSION_TRAINING_CHICKEN:
						text.addLineText("Specagent: cyplenok.", true);
						text.addLineText("Navyk: &kspert v tehnologih i master vzloma.", true);
						text.addLineText("Obu+enie: podgotovka k boq.", true);
						text.addLineText("Cyplenok doljen dokazatx navyki vzloma ", true);
						text.addLineText("i tehnologii, i sdatx &kzamen.", true);
						break;
					default:
						break;
				}
				break;


			 case 2:
				 switch (cursor) {
				 case MISSION_TRAINING_PUPPY:
					 text.addLineText("Specagent: <enok lqbvi.", true);
					 text.addLineText("Navyk: specialist po orujiq.", true);
					 text.addLineText("Trenirovka: <enok lqbvi doljen pokazatx", true);
					 text.addLineText("svoi navyki vladeni$ orujiem", true);
					 text.addLineText("v boq, proid$ obu+enie", true);
					 text.addLineText("i sdatx &kzamen.", true);
					 return;

				 case MISSION_TRAINING_KITTY:
					 text.addLineText("Specagent: kitti kung-fu.", true);
					 text.addLineText("Navyk: master boevyh isskustv.", true);
					 text.addLineText("Trenirovka: <enok lqbvi doljen pokazatx",true);
					 text.addLineText("for combat, Kitty Kung Fu must",true);
					 text.addLineText("prove her stealth skills by",true);
					 text.addLineText("i sdatx &kzamen.", true);
					 break;

				 case MISSION_TRAINING_CHICKEN:
					 text.addLineText("Specagent: cyplenok.",true);
					 text.addLineText("Navyk: &kspert v tehnologih i master vzloma.", true);
					 text.addLineText("Trenirovka: <enok lqbvi doljen pokazatx", true);
					 text.addLineText("for combat, Chicken must prove",true);
					 text.addLineText("his hacking and technology", true);
					 text.addLineText("skills in this training exam.",true);
					 break;
				 default:
					 break;
			 }
			  	break;
			}
		}
	}

	/**
	 * Sets which mission to run and starts play. missionIndex and currmission are read from game,
	 * so they must be set before the loader starts.
	 */
	private void doNext() {
		if (mode == MODE_MISSION) {
			// Bar 0 opens its own state instead of play. In a demo build, any other bar opens the
			// demo state before any mission fields are set.
			if (cursor == MISSION_TRAINING_PUPPY) {
				game.loader.Start(Game.GS_TORTURE);
				return;
			}
			if (game.isDemo) {
				game.loader.Start(Game.GS_DEMO);
				return;
			}

			// For example, bar 3 gives missionIndex 2 and currmission MISSION_AUSTRALIA, which is
			// 5 (bar + 2).
			game.missionIndex = (byte) (cursor - 1);


			// list position 1..7 maps to missions MISSION_CHINA..MISSION_IRAQ
			switch (cursor) {
				case 1:
					game.currmission = MISSION_CHINA;
					break;
				case 2:
					game.currmission = MISSION_ANARTICA;
					break;
				case 3:
					game.currmission = MISSION_AUSTRALIA;
					break;
                case 4:
					game.currmission = MISSION_INDIA;
					break;
				case 5:
					game.currmission = MISSION_RUSSIA;
					break;
				case 6:
					game.currmission = MISSION_AFRICA;
					break;
                case 7:
					game.currmission = MISSION_IRAQ;
					break;
			}
		} else {
			// In training mode the cursor, the index and the mission id are all the same value, 0
			// to 2.
			game.missionIndex = (byte) cursor;
			switch (cursor) {
				case MISSION_TRAINING_PUPPY:
					game.currmission = MISSION_TRAINING_PUPPY;
					break;
				case MISSION_TRAINING_KITTY:
					game.currmission = MISSION_TRAINING_KITTY;
					break;
				case MISSION_TRAINING_CHICKEN:
					game.currmission = MISSION_TRAINING_CHICKEN;
					break;
			}
		}

		game.loader.Start(Game.GS_PLAY);
	}

	public void commandAction(Command c, Displayable d) { }
	/**
	 * Navigation is handled in keyReleased. Here a zero action returns early and any other action
	 * falls through an empty switch, so nothing happens beyond the getInput call.
	 */
	public void Process(int gameAction) {
		switch (game.render.getInput()) {
		default:
			if ( gameAction == 0 )
				return;

			switch (gameAction) {

			default:
				break;
			}

			break;
		}
	}
}
