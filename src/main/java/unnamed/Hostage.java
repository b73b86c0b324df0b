package unnamed;

/**
 * A captured hostage of a save slot, questioned in the TorcherScreen.
 */
public class Hostage
{
    //one name per frame of the hostages sprite; frame 0 is the plain face and 12 the dead one
    public static String[] names = { "Neizvesten", "Soldat", "Ohrannik", "Naemnik", "Wpion", "Hakker",
                                     "Injener", "U+enyi", "Oficer", "Kurxer", "Bankir", "General", "Mertv" };

    public byte id;
    public byte state; //0 silent, 1 broken, 2 dead
    public short info; //the bonus given when broken
    public short health, maxHealth;
    public short will, maxWill;

    public Hostage(byte id)
    {
        this.id = id;
        state = 0;
        info = 0;
        maxHealth = 100;
        maxWill = 50;
        health = maxHealth;
        will = maxWill;
    }
}
