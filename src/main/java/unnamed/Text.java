/*
 * Holds the game's user-facing messages as static string fields, one per message, which other
 * classes in the package read directly as Text.txtName.
 */
package unnamed;

/**
 * The fields are static and not final, so any class in the package can replace a message at
 * runtime and every later read sees the new value.
 */
public class Text
{
    /**
     * These two are control prompts, one for changing a value and one for confirming it.
     */
    static String txtSPACECONTINUE = "'vlevo' ili 'vpravo'-izmenitx";
    static String txtDISPLAYHELP = "'5'-podtverditx";
    
    /**
     * This message and the others that start with demo wording cover features that are limited in
     * the demo build.
     */
    static String txtNoSaveDemo = "V demo-versi net sohraneni$";
    
	static String txtAlreadyExist = "&ta igra uje su<estvuet";
    
    static String txtGoToDVide = "?";
    static String txtViewResults = "???";
    
    static String txtUploadComplete = "Polna$";
    static String txtUploading = "zagruzka";
    static String txtTheEnd = "Konec";
    static String txtUpload = "Otpravitx rezulxtat?";
    
    static String txtToDVide = "";
    
    static String txtBOSS = "BOSS";
    
    static String txtBLANK_NAME = "Vawe Im$";
    static String txtGAME_FULL = "Polna$ igra";
    static String txtNAME_ALREADY = "Im$ uje";
    static String txtEXIST = "Su<estvuet";

    /**
     * Pause menu and options labels follow, with txtON and txtOFF used as the toggle values.
     */
    static String txtENDGAMEQUESTION = "Zaverwitx igru?";
    static String txtRESUME = "Prodoljitx";
    static String txtCONTROLS = "Upravlenie";
    static String txtQUITTOTITLE = "Vyiti v na+alo";
    static String txtQUITTOMISSION = "Vyiti k vyboru missii";
    static String txtSTATUS = "Status kommandy";
    static String txtENDGAME = "Konec igry";
    static String txtBLOOD = "Effekt krovi";
    static String txtOFF = "Vykl";
    static String txtON = "Vkl";
    static String txtQUIT = "Vyiti v na+alo?";
    static String txtYES = "Da";
    static String txtNO = "Net";
    static String txtENTERNAME = "Vvedite im$";
    static String txtMUSICVOL = "Muzyka";
    static String txtEFFECTSVOL = "Zvuk";
    static String txtDIFFICULTY = "Slojnostx";
    static String txtBACKGROUND = "Fon";
    static String txtDISPLAY = "DISPL&i";
    static String txtEASY = "Legko";
    static String txtNORMAL = "Sredne";
    static String txtHARD = "Slojno";
    static String txtRANDOM = "Slu+aino";
    static String txtFULLSCREEN = "Polno&krannyi";
    static String txtWINDOWED = "Okonnyi";
    static String txtUNKNOWN = "?????";
    
    
    static String txtNOTDEMO = "Ne otkryvaetxs$ v demo-versii";
    
    static String txtDEMOVERSION = "DEMO VERSi$";
    static String txtTIMEUP = "Vrem$ demo vywlo";
    static String txtNOLIMIT = "Polna$ versi$ bez ograni+enii";
    static String txtTHANKS = "Spasibo za igru";
    
    /**
     * Unlike the messages above, these three demo messages are stored in English.
     */
    static String txtENDDEMO = "DEMO WILL EXIT";
    static String txtGETFULLVERSION = "GET THE FULL VERSION TODAY!!!";
    
    static String txtDISABLEDINDEMO = "DISABLED IN DEMO";

}
