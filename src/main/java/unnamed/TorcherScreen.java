/*
 * Runs a screen that shows the hostages stored in the current save slot and drains the selected
 * hostage's health and will on every frame while the fire or '#' key is held. The constructor
 * loads the images through Load, lays out the info popup and the arrows, and selects index 0
 * through updateHostage. Render both draws the screen and advances the simulation, so each change
 * to health and will happens once per rendered frame. The key handlers set the torture flag, move
 * the selection or start a wipe, and Render acts on the stored exit code once that wipe has
 * finished. currHostageID, currHostage and haveHostage are shared state that updateHostage must
 * refresh after any change to the list or the index.
 */
package unnamed;

import com.dvidearts.jengine.MyScreen;
import com.dvidearts.jengine.MySprite;
import com.dvidearts.jengine.Popup;
import com.dvidearts.jengine.Utils;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TorcherScreen extends MyScreen {

	private Game game;
	
	private Image       imgBg;
	private Image       imgProgressTorture;
	private Image       imgProgressBlue;
	private Image       imgProgressBlack;

	/**
	 * Stays 0 while the screen is live and becomes EXIT_BACK when '*' starts the blinds wipe; from
	 * then on both key handlers ignore input until Render switches screens.
	 */
	private byte exit;
	
	private int bgx;
	private int bgy;
	private int chairX;
	private int chairY;
	
	public static final byte EXIT_BACK = 1;
	
	private MySprite     sprHostages;
	private MySprite     sprReaction; // Reakcia
	/**
	 * Index into the slot's vecHostage. doLeft and doRight wrap it, and removeHostage clamps it at
	 * 0.
	 */
	private short        currHostageID = 0;
	private Hostage      currHostage;
	/**
	 * True only when the slot's list is non-null and non-empty. It guards every use of
	 * currHostage, because updateHostage leaves currHostage untouched when it is false.
	 */
	private boolean      haveHostage;
	private Popup        popInfo;
	
	private boolean      torture;
	/**
	 * Set when StartTorture opens the removal confirmation, so the release of the key that opened
	 * it is swallowed instead of being fed to the popup.
	 */
	private boolean      holdkey = false;
	
	private int          startY;
	private int          howtoYp;
	
	private int          leftArrowX;
	private int          rightArrowX;
	private int          arrowY;
	
	// Udar:
	public static final byte PAIN = 4;
	
	// Bonusi:
	public static final byte BONUS_NOTHING         = 0;
	public static final byte BONUS_HEALTH          = 1;
	public static final byte BONUS_STEALTH         = 2;
	public static final byte BONUS_DESTRUCTIONTIME = 3;
	public static final byte BONUS_TASERDAMAGE     = 4;
	public static final byte BONUS_SHOTGUNDAMAGE   = 5;
	/**
	 * Upper bound for the random bonus roll; any rolled value outside 1..5 falls to the default
	 * case and becomes BONUS_NOTHING.
	 */
	public static final byte BONUS_TOTAL           = 5;
	
	public static final byte RED_AREA = 25;
	
	/**
	 * Amounts applied to the slot's stats when a hostage breaks, also printed in the info text.
	 * Stealth time is subtracted and the others are added.
	 */
	public static final byte ADD_SHOTGUNDAMAGE     = 3;
	public static final byte ADD_HEALTH            = 4;
	public static final byte ADD_DESTRUCTIONTIME   = 3;
	public static final byte ADD_TASERDAMAGE       = 4;
	public static final byte ADD_STEALTH           = 4;
	
	public TorcherScreen(Game midlet) {
		this.game = midlet;
		
		// The key handlers ignore input while the wipe is active, so the wipe is reset when the
		// screen opens.
		this.game.wipe.reset();
		
		// Must run first, because bgx and bgy are derived from imgBg's size.
		this.Load();
		
		// Centres the background; for example, wcenter 120 and a 176-pixel-wide image give bgx 32.
		bgx = game.wcenter  - this.imgBg.getWidth() / 2;
		bgy = game.hcenter - this.imgBg.getHeight() / 2;
		
		exit = 0;
		torture = false;
		holdkey = false;
		
		this.game.popup.setMinWidth(game.resw-game.FONTW);
		popInfo = new Popup(game.resw, game.resh / 2);
		popInfo.setMinWidth(game.resw / 2);
		popInfo.setMinHeight(this.game.smallfont.getHeight() * 8);
		popInfo.setFont(this.game.smallfont);
		popInfo.setAltFont(null);
		popInfo.showCursor(false);
		popInfo.drawBackground = true;
		popInfo.center = false;
		popInfo.drawBorder = true;
		popInfo.clearText();
		popInfo.setBackgroundColor(0, 0, 0);
		popInfo.setBorderColor(255, 255, 255);
		// resh / 30 is truncated before the multiply; for example, resh 320 gives 10 * 3 = 30
		// pixels below bgy.
		popInfo.setPosition(bgx + game.resw / 100, bgy + game.resh / 30 * 3);
		
		// The bars start one cfont line below popInfo's minimum bottom edge, and the how-to text
		// starts eight lines below that.
		startY = popInfo.getY() + popInfo.getMinHeight() + this.game.cfont.getHeight();
		this.howtoYp = startY + this.game.cfont.getHeight() * 8;
		
		haveHostage = false;
		if (this.game.sinfo[this.game.infoSlot].vecHostage != null && this.game.sinfo[this.game.infoSlot].vecHostage.size() > 0) {
			haveHostage = true;
		}
		
		// Needs popInfo and haveHostage already set, since it writes the info text and reads the
		// list only when haveHostage is true.
		updateHostage();
		
		arrowY = imgBg.getHeight() / 30 * 8;
		
		int arrowSpacer = game.sprArrow.getWidth() / 2;
		
		// Chair coordinates depend on buildType; any other value leaves chairX and chairY at 0. In
		// build 2 the arrows' bottom edge sits 5 pixels below the chair top.
		switch(game.buildType) {
			case 0:
			case 1:
				chairX = 137;
				chairY = 100;
				break;
			case 2:
				chairX = 85;
				chairY = 85;
				arrowY = chairY - game.sprArrow.getHeight() + 5;
				arrowSpacer = 4;
				break;
		}
		// The arrows flank the hostage sprite's horizontal centre, each arrowSpacer away from it.
		// For example, with bgx 0, chairX 85, a 40-pixel sprite, a 16-pixel arrow and spacer 4,
		// left is 85 and right is 109.
		leftArrowX  = bgx + chairX + sprHostages.getWidth() / 2 - game.sprArrow.getWidth() - arrowSpacer;
		rightArrowX = bgx + chairX + sprHostages.getWidth() / 2 + arrowSpacer;
		
		game.cmdY = (short)(this.game.y + this.game.render.getOriginalResHeight() - game.COMMANDH);
	}
	/**
	 * Screen art comes from the dpath subfolder and the sprite sheets from the shared data path.
	 * Any exception is swallowed, which leaves the remaining fields null.
	 */
	public void Load() {
		try {
			imgBg               = Image.createImage(Game.DATA_PATH + this.game.dpath + "torcher.png");
			imgProgressTorture  = Image.createImage(Game.DATA_PATH + this.game.dpath + "progresstorture.png");
			imgProgressBlue     = Image.createImage(Game.DATA_PATH + this.game.dpath + "progressblue.png");
			imgProgressBlack    = Image.createImage(Game.DATA_PATH + this.game.dpath + "progressblack.png");
			
			sprHostages = new MySprite(Image.createImage(Game.DATA_PATH + "hostages.png"), game.HOSTAGESW, game.HOSTAGESH);
			
			Image tmpReaction   = Image.createImage(Game.DATA_PATH + "reaction.png");
			Image sheetReaction = MySprite.createImageArray(tmpReaction, game.REACTIONW, game.REACTIONH);
			sprReaction         = new MySprite(sheetReaction);
			sprReaction.setFrame(0);
		}catch (Exception e) {
			
		}
	}
	/**
	 * Drops every image and popup reference, so the screen cannot be rendered after this call.
	 */
	public void Free() {
		sprHostages.free();
		sprHostages = null;
		sprReaction.free();
		sprReaction = null;
		
		imgBg = null;
		imgProgressTorture = null;
		imgProgressBlue = null;
		imgProgressBlack = null;
		
		popInfo = null;
	}
	public void Render(Graphics g) {
		this.game.render.ClearScreen(g, 0, 0, 0);
		
		// The exit is acted on only after the wipe ends. Settings are saved before the loader
		// starts the mission screen, and the early return skips drawing for this frame.
		if (!game.wipe.IsActive() && exit > 0) {
			switch(exit) {
				case EXIT_BACK:
					this.game.SaveSettings();
					this.game.loader.Start(Game.GS_MISSION);
					break;
			}
			
			return;
		}
		
		// game.popup belongs to Game, so its style is reapplied on every frame.
		this.game.popup.drawBackground = true;
		this.game.popup.drawBorder = true;
		this.game.popup.center = true;
		
		g.drawImage(imgBg, bgx, bgy, Graphics.TOP|Graphics.LEFT);
		
		popInfo.flash(1000);
		popInfo.draw(g, game.x, game.y, game.resw, game.resh);
		
		sprHostages.setPosition(bgx + chairX, bgy + chairY);
		// Draws the chair with frame 0 first; when a hostage exists, the hostage's own frame is
		// painted over it later.
		sprHostages.setFrame(0); // Normalnoe lico
		sprHostages.paint(g);
		
		if (haveHostage) {
			// State 0 is unbroken, 1 is broken (a bonus was rolled) and 2 is the state that counts
			// in hostagesKilled. Only state 0 changes from frame to frame.
			if (currHostage.state == 0) {
				if (torture) {
					// Reakcia:
					if (currHostage.health <= (currHostage.maxHealth / 4)) {
						int tx = sprHostages.getX() + sprHostages.getWidth() / 2 - sprReaction.getWidth() / 2;
						int ty = sprHostages.getY() - sprReaction.getHeight();
						sprReaction.setPosition(tx, ty);
						sprReaction.paint(g);
					}
					
					if(game.currframe%2==0) {
						sprHostages.setPosition(sprHostages.getX()+2, sprHostages.getY());
					}else {
						sprHostages.setPosition(sprHostages.getX()-2, sprHostages.getY());
					}
					
					// Pytka:
					if (currHostage.health <= (currHostage.maxHealth / 4)) {
						currHostage.will -= 6;
						sprReaction.paint(g);
					}else {
						currHostage.will -= 2;
					}
					// Breaking needs will below zero, not at zero. For example, will 10 above
					// quarter health goes 8, 6, 4, 2, 0, -2 and breaks on the sixth frame.
					if (currHostage.will < 0) {
						currHostage.will = 0;
						// The rolled bonus is stored in info, which updateHostage later prints.
						// Each case raises or lowers one slot stat and clamps it at its Game
						// limit.
						currHostage.info = (short)Utils.RandNum(0, BONUS_TOTAL);
						switch (currHostage.info) {
							case BONUS_HEALTH:
								game.sinfo[game.infoSlot].maxHealth += ADD_HEALTH;
								if (game.sinfo[game.infoSlot].maxHealth > Game.LIMIT_HEALTH) {
									game.sinfo[game.infoSlot].maxHealth = Game.LIMIT_HEALTH;
								}
								break;
							case BONUS_STEALTH:
								game.sinfo[game.infoSlot].stealthMaxTime -= ADD_STEALTH;
								if (game.sinfo[game.infoSlot].stealthMaxTime < Game.LIMIT_STEALTH) {
									game.sinfo[game.infoSlot].stealthMaxTime = Game.LIMIT_STEALTH;
								}
								break;
							case BONUS_DESTRUCTIONTIME:
								game.sinfo[game.infoSlot].destructionMaxTime += ADD_DESTRUCTIONTIME;
								if (game.sinfo[game.infoSlot].destructionMaxTime > Game.LIMIT_DESTRUCTIONTIME) {
									game.sinfo[game.infoSlot].destructionMaxTime = Game.LIMIT_DESTRUCTIONTIME;
								}
								break;
							case BONUS_TASERDAMAGE:
								game.sinfo[game.infoSlot].taserDamage += ADD_TASERDAMAGE;
								if (game.sinfo[game.infoSlot].taserDamage > Game.LIMIT_TASERDAMAGE) {
									game.sinfo[game.infoSlot].taserDamage = Game.LIMIT_TASERDAMAGE;
								}
								break;
							case BONUS_SHOTGUNDAMAGE:
								game.sinfo[game.infoSlot].shotgunDamage += ADD_SHOTGUNDAMAGE;
								if (game.sinfo[game.infoSlot].shotgunDamage > Game.LIMIT_SHOTGUNDAMAGE) {
									game.sinfo[game.infoSlot].shotgunDamage = Game.LIMIT_SHOTGUNDAMAGE;
								}
								break;
							default:
								currHostage.info = BONUS_NOTHING;
								break;
						}
						// The state is set before updateHostage so the info text shows the broken
						// state and the bonus. Clearing torture stops the drain even if the key is
						// still held.
						this.currHostage.state = 1;
						
						this.game.popup.clearText();
						this.game.popup.addLineText("");
						this.game.popup.addLineText("Uspewno!", false);
						this.game.popup.addLineText("");
						this.game.popup.flash(30);
						
						updateHostage();
						torture = false;
						this.game.sinfo[this.game.infoSlot].hostagesBroken++;
						this.game.SaveSettings();
					}
					// Rechecked so that a hostage who broke on this frame does not also lose
					// health.
					if (currHostage.state == 0) {
						currHostage.health -= PAIN;
						// Death needs health below zero. For example, health 4 drops to 0 and
						// survives one frame, then -4 sets state 2.
						if (currHostage.health < 0) {
							currHostage.health = 0;
							currHostage.state = 2;
							
							this.game.popup.clearText();
							this.game.popup.addLineText("");
							this.game.popup.addLineText("Zalojnik mertv", false);
							this.game.popup.addLineText("");
							this.game.popup.flash(40);
							
							updateHostage();
							torture = false;
							this.game.sinfo[this.game.infoSlot].hostagesKilled++;
							this.game.SaveSettings();
						}
					}
					
				}else {
					// +stoka:
					currHostage.health += 3;
					if (currHostage.health > currHostage.maxHealth) {
						currHostage.health = currHostage.maxHealth;
					}
					
					// +volya:
					currHostage.will += 2;
					if (currHostage.will > currHostage.maxWill) {
						currHostage.will = currHostage.maxWill;
					}
				}
				
				// updateHostage keeps id within 1..11, and frame 12 is used only for state 2.
				sprHostages.setFrame(currHostage.id);
				
				if (currHostage.state == 0) {
					game.temp = "Jiznx";
					// Bars start after the label width plus one cfont2 character width, so both
					// bars share barx.
					int barx = popInfo.getX() + game.smallfont.stringWidth(game.temp) + game.cfont2.getWidth();
					game.smallfont.drawString(g, game.temp, popInfo.getX(), startY + game.smallfont.getHeight() / 2);
					Utils.drawProgress(g, imgProgressBlack, imgProgressTorture, barx, startY, currHostage.maxHealth, currHostage.health);
					
					game.temp = "Vol$";
					game.smallfont.drawString(g, game.temp, popInfo.getX(), startY + game.smallfont.getHeight() / 2 + imgProgressBlack.getHeight());
					Utils.drawProgress(g, imgProgressBlack, imgProgressBlue, barx, startY + imgProgressBlack.getHeight(), currHostage.maxWill, currHostage.will);
				}
			}else if (currHostage.state == 2) {
				sprHostages.setFrame(12);
			}else {
				sprHostages.setFrame(currHostage.id);
			}
			
			sprHostages.paint(g);
		}
		
		// Controls and captions are hidden while the shared popup is up, so they never overlap a
		// message or the confirmation.
		if(!this.game.popup.isActive) {
			game.drawCommand(g, Game.GC_BACK, Game.BT_LEFT);
			if(haveHostage) {
				game.sprArrow.setFrame(1);
				game.sprArrow.setPosition(leftArrowX, arrowY);
				game.sprArrow.paint(g);
				game.sprArrow.setFrame(2);
				game.sprArrow.setPosition(rightArrowX, arrowY);
				game.sprArrow.paint(g);
				
				// The right command is torture for an unbroken hostage and remove otherwise. With
				// no hostages it still shows torture, and StartTorture then shows its message.
				if (currHostage.state == 0) {
					switch(game.buildType) {
						case 0:
						case 1:
							game.smallfont.drawString(g, "Pytka zalojnika", popInfo.getX(), howtoYp + game.smallfont.getHeight() * 0);
							game.smallfont.drawString(g, "ne ubivaite ih. Jmite", popInfo.getX(), howtoYp + game.smallfont.getHeight() * 1);
							game.smallfont.drawString(g, "knopku +toby pytatx", popInfo.getX(), howtoYp + game.smallfont.getHeight() * 2);
							break;
						case 2:
							game.smallfont.drawString(g, "Pytka zalojnika", popInfo.getX(), howtoYp + game.smallfont.getHeight() * 0);
							game.smallfont.drawString(g, "ne ubivaite ih.", popInfo.getX(), howtoYp + game.smallfont.getHeight() * 1);
							break;
					}
					
					game.drawCommand(g, Game.GC_TORTURE, Game.BT_RIGHT);
				}else {
					game.drawCommand(g, Game.GC_REMOVE, Game.BT_RIGHT);
				}
			}else {
				game.drawCommand(g, Game.GC_TORTURE, Game.BT_RIGHT);
			}
			
			game.temp = game.strToTorture;
			g.setColor(0, 0, 0);
			int fx = game.wcenter - this.game.smallfont.stringWidth(game.temp) / 2;
			int fy = game.y + game.resh - game.smallfont.getHeight() - game.sprTextbar.getHeight() - 2;
			g.fillRect(fx - 2, fy - 2, game.smallfont.stringWidth(game.temp) + 2, game.smallfont.getHeight() + 2);
			game.smallfont.drawString(g, game.temp, fx, fy);
		}
		
		game.wipe.paint(g);
		
		if (game.wipe.isComplete())
			game.wipe.reset();
		
		this.game.showFPS(g);
	}
	public void commandAction(Command c, Displayable d) {
	
	}
	/**
	 * Called only after a confirmed removal. It steps back to the previous entry: removing index 2
	 * of 3 selects 1, and removing index 0 selects the new index 0. An emptied list clears
	 * haveHostage, so updateHostage shows the empty text.
	 */
	public void removeHostage() {
		game.sinfo[game.infoSlot].vecHostage.removeElementAt(currHostageID);
		currHostageID--;
		if (currHostageID < 0) {
			currHostageID = 0;
		}
		
		if(this.game.sinfo[this.game.infoSlot].vecHostage.size() == 0) {
			haveHostage = false;
		}
		
		updateHostage();
	}
	public void keyReleased(int k) {
		if(!game.wipe.IsActive() && exit <= 0) {
			if (holdkey) {
				holdkey = false;
				return;
			}
			
			// While the popup is up it consumes every key; result 1 removes the current hostage.
			if(this.game.popup.isActive) {
				int res = this.game.popup.keyPressed(k);
				
				// 1: confirmed removal of the hostage
				if(res == 1) {
					removeHostage();
				}
				
				return;
			}
			
			// Releasing fire ends the drain, so torture lasts only while the key is held. Left and
			// right then fall through to the '#' and '*' check.
			switch(k) {
				case Canvas.FIRE:
					StopTorture();
					return;
				case Canvas.LEFT:
					doLeft();
					break;
				case Canvas.RIGHT:
					doRight();
					break;
			}
			
			// '#' mirrors fire. '*' is handled on both press and release, and the second one is
			// ignored because exit is already set.
			switch(this.game.render.getInput()) {
				case '#':
					StopTorture();
					break;
				case '*':
					game.wipe.BlindsOut(Game.NUM_BLINDS);
					exit = EXIT_BACK;
					break;
			}
		}
	}
	public void keyPressed(int k) {
		if(!game.wipe.IsActive() && exit <= 0) {
			switch(k) {
				case Canvas.FIRE:
					StartTorture();
					return;
			}
			switch(this.game.render.getInput()) {
				case '#':
					StartTorture();
					break;
				case '*':
					game.wipe.BlindsOut(Game.NUM_BLINDS);
					exit = EXIT_BACK;
					break;
			}
		}
	}
	public void Process(int k) {
		switch(this.game.render.getInput()) {
			default:
				if(k == 0) {
					return;
				}
				break;
		}
	}
	void StartTorture() {
		// Does nothing while already torturing or while a popup is up. Broken or dead hostages get
		// a status line and a removal confirmation, while an empty list only flashes a message.
		if(!torture && !game.popup.isActive) {
			if (haveHostage && currHostage.state == 0) {
				torture = true;
			}else {
				this.game.popup.clearText();
				this.game.popup.addLineText("");
				if (!haveHostage) {
					this.game.popup.addLineText("Net zalojnikov", false);
					this.game.popup.addLineText("");
					this.game.popup.flash(30);
					return;
				}else {
					if (currHostage.state == 2) {
						this.game.popup.addLineText("Zalojnik mertv", false);
					}else if (currHostage.state == 1) {
						if (currHostage.info == BONUS_NOTHING) {
							this.game.popup.addLineText("Net informacii ", false);
						}else {
							this.game.popup.addLineText("Zalojnik raskolols$", false);
						}
					}
					this.game.popup.addLineText("Ubratx zalojnika?", false);
					this.game.popup.confirm(Text.txtYES, Text.txtNO);
					// Swallows the release of the key that opened the confirmation.
					holdkey = true;
				}
			}
		}
	}
	void StopTorture() {
		if(torture) {
			torture = false;
		}
	}
	/**
	 * Rebuilds popInfo from the list. When haveHostage is true, currHostageID must be a valid
	 * index, so every change to the index or the list must be followed by this call.
	 */
	void updateHostage() {
		popInfo.clearText();
		if(!haveHostage) {
			popInfo.addLineText("Net zalojnikov", true);
		}else {
			currHostage = (Hostage)this.game.sinfo[this.game.infoSlot].vecHostage.elementAt(currHostageID);
			// Fall back to a valid sprite frame
			if(currHostage.id >= 12 || currHostage.id <= 0) {
				currHostage.id = 9;
			}
			
			// Shows a 1-based position; for example, index 0 of 3 hostages reads 1 of 3.
			popInfo.addLineText("Zalojnik: "+(currHostageID+1)+" iz "+this.game.sinfo[this.game.infoSlot].vecHostage.size(), true);
			popInfo.addLineText("Tip: "+Hostage.names[currHostage.id], true);
			switch (currHostage.state) {
				case 0:
					popInfo.addLineText("Sosto$nie: ne govorit", true);
					break;
				case 1:
					popInfo.addLineText("Sosto$nie: raskolols$", true);
					
					popInfo.addLineText("", true);
					
					switch(currHostage.info) {
						case BONUS_HEALTH:
							popInfo.addLineText("Polu+en sekret jizni", true);
							popInfo.addLineText("Uveli+enie na "+ADD_HEALTH, true);
							break;
						case BONUS_STEALTH:
							popInfo.addLineText("Polu+en sekret skrytn.", true);
							popInfo.addLineText("Umenxwenie zar$dki na "+ADD_STEALTH, true);
							break;
						case BONUS_DESTRUCTIONTIME:
							popInfo.addLineText("Polu+en sekret mo<nosti", true);
							popInfo.addLineText("Uveli+enie na "+ADD_DESTRUCTIONTIME, true);
							break;
						case BONUS_TASERDAMAGE:
							popInfo.addLineText("Polu+en sekret wokera", true);
							popInfo.addLineText("Uveli+enie urona na "+ADD_TASERDAMAGE, true);
							break;
						case BONUS_SHOTGUNDAMAGE:
							popInfo.addLineText("Polu+en sekret oruji$", true);
							popInfo.addLineText("Uveli+enie urona na "+ADD_SHOTGUNDAMAGE, true);
							break;
						default:
							popInfo.addLineText("Net informacii", true);
							break;
					}
					
					break;
				case 2:
					popInfo.addLineText("Sosto$nie: ubit", true);
					break;
			}
		}
	}
	void doLeft() {
		// Ignored during torture, so the selection cannot change mid-hold. It wraps from 0 to the
		// last index; with 3 hostages, 0 becomes 2.
		if(haveHostage && !torture) {
			currHostageID--;
			if(currHostageID < 0) {
				currHostageID = (short)(this.game.sinfo[this.game.infoSlot].vecHostage.size() - 1);
			}
			updateHostage();
		}
	}
	void doRight() {
		// Wraps past the last index back to 0.
		if(haveHostage && !torture) {
			currHostageID++;
			if(currHostageID >= this.game.sinfo[this.game.infoSlot].vecHostage.size()) {
				currHostageID = 0;
			}
			updateHostage();
		}
	}
}
