package com.cylatra.easyapp.android.util.inputfilter

/**
 * Lets through English letters and digits only, as in a passport number; special characters and
 * Thai characters are dropped unless listed in exceptionList.
 */
class SpecialCharacterAndThaiAlphabetInputFilter : SpecialCharacterInputFilter("[A-Za-z0-9]")
