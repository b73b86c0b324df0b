/*
 * Start records the target and zeroes the step count; each paint then clears the screen, draws the
 * progress bar for the current step and counts one step. After STEPS has been reached, that paint
 * builds a new screen for the target, stores it on game and calls setGameState with the target.
 */
package unnamed;

import com.dvidearts.jengine.MyScreen;
import com.dvidearts.jengine.Utils;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Switches between states: the screen being left is freed, a progress bar fills over a few
 * frames, then a fresh screen for the target state is built and set.
 */
public class Loader extends MyScreen
{
    private Game game;

    private Image imgBack, imgBar;
    public int width;
    private int xp, yp;

    /**
     * Paints at steps 0 to 3 only advance the bar, from empty (0 of 4) to three quarters; the
     * fifth paint after Start shows it full and switches.
     */
    private final static byte STEPS = 4;
    private byte step;
    private byte target;

    public Loader(Game midlet)
    {
        game = midlet;
        // Load runs before width is read, since width comes from the back image.
        Load();
        width = imgBack.getWidth();
    }

    public void SetPosition(int x, int y)
    {
        xp = x;
        yp = y;
    }

    /** Start : leaves the current screen and loads the one of gameState */
    public void Start(byte gameState)
    {
        target = gameState;
        step = 0;
        game.setGameState(Game.GS_LOADER);
    }

    public void Render(Graphics g)
    {
        game.render.ClearScreen(g, 0, 0, 0);
        Utils.drawProgress(g, imgBack, imgBar, xp, yp, STEPS, step);

        // The post-increment tests the old value: step 4 fails the test and becomes 5, so the
        // switch runs on that paint.
        if (step++ < STEPS)
            return;

        // A target without a case builds nothing but is still passed to setGameState.
        switch (target)
        {
            case Game.GS_TITLE:
                game.titlescreen = new TitleScreen(game);
                break;

            case Game.GS_PLAY:
                game.playscreen = new PlayScreen(game);
                break;

            case Game.GS_STORY:
                game.storyscreen = new StoryScreen(game);
                break;

            case Game.GS_MISSION:
                // the missions open once all three trainings of the slot are passed
                boolean training[] = game.sinfo[game.infoSlot].training;
                if (training[0] && training[1] && training[2])
                    game.missionscreen = new MissionScreen(game, MissionScreen.MODE_MISSION);
                else
                    game.missionscreen = new MissionScreen(game, MissionScreen.MODE_TRAINING);
                break;

            case Game.GS_TORTURE:
                game.torcherscreen = new TorcherScreen(game);
                break;

            case Game.GS_ENDING:
                game.endingscreen = new EndingScreen(game);
                break;

            case Game.GS_DEMO:
                game.demoscreen = new DemoScreen(game);
                break;
        }

        game.setGameState(target);
    }

    public void Load()
    {
        try
        {
            // Both images come from the data folder under game.dpath; on failure the message is
            // printed and the images keep their earlier values.
            imgBack = Image.createImage(Game.DATA_PATH + game.dpath + "progressblack.png");
            imgBar = Image.createImage(Game.DATA_PATH + game.dpath + "progressblue.png");
        }
        catch (Exception e)
        {
            System.out.println("could not load the loader");
        }
    }

    public void Free()
    {
        imgBack = null;
        imgBar = null;
    }

    public void Process(int keystates) {}

    public void keyPressed(int keyCode) {}

    public void keyReleased(int keyCode) {}

    public void commandAction(Command c, Displayable d) {}
}
