// Stand-in for the bribeza kyc_lib ValueTemp (not in the project): settings and state shared by
// the library's screens. language: the language tag its screens use (null: the device's);
// secondForSelfiePreparation: the countdown before the selfie is taken; isHaveFace: a face graphic
// is on the overlay.
package th.co.bribeza.kyc_lib.utils;

public class ValueTemp {
    public static boolean isHaveFace = false;
    public static String language = null;
    public static int secondForSelfiePreparation = 5;
}
