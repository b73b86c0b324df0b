package unnamed;

import java.util.Vector;

/**
 * One savegame slot. Game.SaveSettings writes these fields and Game.LoadSettings reads them back.
 */
public class SaveInfo
{
    public String name;
    public boolean training[] = new boolean[3]; //the three training missions passed
    public boolean missionComplete[] = new boolean[7];
    public Vector vecHostage = new Vector(); //captured Hostage objects

    public short numPowerUps, numBullets;
    public long score;

    //upgrades
    public short destructionMaxTime, stealthMaxTime, maxHealth, shotgunDamage, taserDamage;

    public short currlevel;

    //stats
    public short totalHostages, numDeaths, hostagesBroken, hostagesKilled, numGuardsKilled;
    public long numObjectsDestroyed;
    public short stealthKills, explosionKills, taserKills;
    public long minsPlayed;

    public SaveInfo()
    {
        reset();
    }

    /** reset : the values of a new game */
    public void reset()
    {
        name = "";
        for (int i = 0; i < training.length; i++)
            training[i] = false;
        for (int i = 0; i < missionComplete.length; i++)
            missionComplete[i] = false;
        vecHostage.removeAllElements();

        numPowerUps = 0;
        numBullets = 0;
        score = 0;

        //starting upgrades, inside the Game LIMIT_ values
        destructionMaxTime = 100;
        stealthMaxTime = 80;
        maxHealth = 100;
        shotgunDamage = 40;
        taserDamage = 30;

        currlevel = 0;

        totalHostages = 0;
        numDeaths = 0;
        hostagesBroken = 0;
        hostagesKilled = 0;
        numGuardsKilled = 0;
        numObjectsDestroyed = 0;
        stealthKills = 0;
        explosionKills = 0;
        taserKills = 0;
        minsPlayed = 0;
    }
}
