/*
 * Shows the intro story as an image that scrolls upward between two fixed, centered overlay
 * images, then hands control to the mission screen. The constructor picks text lines, start and
 * stop heights and scroll speed from game.buildType, and then calls Load for the images. Each
 * Render moves the story one pixel up every speed frames. The exit flag is set when the story
 * passes its stop line or '#' is released. The next Render after that starts the mission loader
 * instead of drawing.
 */
package unnamed;

import com.dvidearts.jengine.MyScreen;
import com.dvidearts.jengine.Popup;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class StoryScreen extends MyScreen
{
    private Game game;
	
	private Image imgTopSecret, imgTopSecret2, imgStory;
	private Popup text;
	
	private int startYp;
	/**
	 * Number of resh/30 bands above game.y that the story must scroll past before the screen
	 * exits; see Render.
	 */
	private int endY;
	private int border;
	private boolean exit = false;
	
	private boolean voicePlaying;
	
	/**
	 * Frames per one-pixel scroll step, so a larger value scrolls more slowly.
	 */
	private byte speed;

	public StoryScreen(Game m)
	{
		game = m;
		
		// Places the command bar COMMANDH above the bottom edge of the original-resolution area.
		game.cmdY = (short)(game.y + game.render.getOriginalResHeight() - game.COMMANDH);
		
		voicePlaying = false;
		exit = false;
		
        // Sets a 5% margin on each side: with resw 240, border is 12 and the popup is 216 wide.
        border = game.resw/20;

		text = new Popup(game.resw - border*2, game.resh);
		text.setMinWidth(game.resw - border * 2);
		text.setFont(game.smallfont);
        text.setAltFont (null);
		text.showCursor(false);
		text.drawBackground = false;
		text.center = false;
		text.drawBorder = false;

		text.clearText();
		
		int beginY = 0;
		
		// beginY and endY are counted in lines per build, and build 2 scrolls faster, at 4 frames
		// per step against 5.
		switch (game.buildType)
        {
            case 0:
            case 1:
            	beginY = 29;
            	endY = 12;
    			text.addLineText("Nedavno terroristi+eskie", true);
    			text.addLineText("organizacii po vsemu", true);
    			text.addLineText("miru na+ali sozdavatx", true);
    			text.addLineText("geneti+eskih super-jivotnyh", true);
    			text.addLineText("dl$ vedeni$ voiny.", true);
    			text.addLineText("&ti jivotnye silxnee oby+nyh", true);
    			text.addLineText("soldat v 100 raz.", true);
    			text.addLineText("pravitelxstvo swa, uznav ob &tom,", true);
    			text.addLineText("Na+alo podgotovku svoih", true);
    			text.addLineText("jivotnyh dl$ borxby s terrorom.", true);
    			text.addLineText("takim obrazom", true);
    			text.addLineText("byli sozdany", true);
    			text.addLineText("3 &litnyh soldata.", true);
    			text.addLineText("", true);
    			text.addLineText("Specagent <enok lqbvi:", true);
    			text.addLineText("specialist po orujiq.", true);
    			text.addLineText("", true);
    			text.addLineText("SpecAgent kitti kung-fu:", true);
    			text.addLineText("nevidimyi ubiica.", true);
    			text.addLineText("", true);
    			text.addLineText("Specagent cyplenok:", true);
    			text.addLineText("master po vzlomu i tehnologi$m.", true);
    			text.addLineText("", true);
    			text.addLineText("Rabota$ vmeste, vse oni", true);
    			text.addLineText("nepobedima$ sila.", true);
    			
    			speed = 5;
                break;
            case 2:
            	beginY = 26;
            	endY = 16;
    			text.addLineText("Nedavno terroristi+eskie", true);
    			text.addLineText("organizacii po vsemu", true);
    			text.addLineText("miru na+ali sozdavatx", true);
    			text.addLineText("geneti+eskih super-jivotnyh", true);
    			text.addLineText("dl$ vedeni$ voiny.", true);
    			text.addLineText("&ti jivotnye silxnee oby+nyh", true);
    			text.addLineText("soldat v 100 raz.", true);
    			text.addLineText("pravitelxstvo swa, uznav ob &tom,", true);
    			text.addLineText("Na+alo podgotovku svoih", true);
    			text.addLineText("jivotnyh dl$ borxby s terrorom.", true);
    			text.addLineText("v rezulxtate +ego ", true);
    			text.addLineText("byl sozdan proekt:", true);
    			text.addLineText("'jivotnye massovogo uni+tojeni$'.", true);
    			text.addLineText("takim obrazom", true);
    			text.addLineText("byli sozdany", true);
    			text.addLineText("3 &litnyh soldata.", true);
    			text.addLineText("", true);
    			text.addLineText("Specagent <enok lqbvi:", true);
    			text.addLineText("specialist po orujiq.", true);
    			text.addLineText("", true);
    			text.addLineText("SpecAgent kitti kung-fu:", true);
    			text.addLineText("nevidimyi ubiica.", true);
    			text.addLineText("", true);
    			text.addLineText("Specagent cyplenok:", true);
    			text.addLineText("master po vzlomu i tehnologi$m.", true);
    			text.addLineText("", true);
    			text.addLineText("Rabota$ vmeste, vse oni", true);
    			text.addLineText("nepobedima$ sila.", true);
    			
    			speed = 4;
                break;
        }
		
		// Starts the story beginY small-font lines below game.y: a font height of 10 and beginY 29
		// give game.y + 290.
		startYp = game.y + game.smallfont.getHeight() * beginY;
		
		Load();
	}
	 
	public void Process (int time)
	{
		
	}

	public void Render (Graphics g)
	{
		game.render.ClearScreen(g, 0, 0, 0);
		
		// Checked before drawing, so the frame after the stop condition or a '#' release switches
		// screens rather than drawing.
		if (exit)
        {
			game.loader.Start(Game.GS_MISSION);
		}
		else
        {
			if (!voicePlaying)
            {
				voicePlaying = true;
			}
				
			game.popup.center = false;

			// Drawn first, so the story passes over this layer and under imgTopSecret2.
			g.drawImage(imgTopSecret, game.wcenter - imgTopSecret.getWidth()/2, game.hcenter - imgTopSecret.getHeight()/2, Graphics.TOP|Graphics.LEFT);
			
			// scroll the story up one pixel every 'speed' frames
			if (game.currframe != 0 && game.currframe % speed == 0)
            {
				startYp--;
				
				// resh/30 uses integer division. With resh 320 and endY 12 the limit is game.y -
				// 120, so a start of game.y + 290 takes 411 steps, about 2055 frames at speed 5.
				if (startYp < (game.y - (game.resh/30)*endY))
					exit = true;
			}
			
			g.drawImage(imgStory, game.wcenter - imgStory.getWidth()/2, startYp, Graphics.TOP|Graphics.LEFT);
			
			g.drawImage(imgTopSecret2, game.wcenter - imgTopSecret2.getWidth()/2, game.hcenter - imgTopSecret2.getHeight()/2, Graphics.TOP|Graphics.LEFT);

			// The skip hint follows the shared game popup, not this screen's text popup.
			if (!game.popup.isActive)game.drawCommand(g, Game.GC_SKIP, Game.BT_RIGHT);
            
			game.showFPS(g);
		}
	}

	public void Load()
	{
		try
		{
			imgTopSecret = Image.createImage(Game.DATA_PATH + game.dpath + "topsecret.png");
			imgTopSecret2 = Image.createImage(Game.DATA_PATH + game.dpath + "topsecret2.png");
			imgStory = Image.createImage(Game.DATA_PATH + game.dpath + "story.png");
		}
		catch (Exception e)
		{
			
		}
	}

	/**
	 * Lets the images be garbage-collected, so Load must run again before Render.
	 */
	public void Free()
	{
		imgTopSecret = null;
		imgTopSecret2 = null;
		imgStory = null;
	}

	public void keyPressed (int keyCode){}
    
    /**
     * The key code is ignored: the character comes from game.render.getInput(), and only '#' acts.
     */
    public void keyReleased(int key)
    {
		switch (key)
        {
			default:
                switch(game.render.getInput())
                {
                    case '#':
                            exit = true;
                            break;
                }
	        break;
		}
    }

    public void commandAction(Command c, Displayable s) {}
}
