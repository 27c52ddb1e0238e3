// Stand-in for the bribeza kyc_lib LanguageUtil (not in the project): a context whose resources use
// the given language; null when no language is given (the caller then keeps its own context).
package th.co.bribeza.kyc_lib.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class LanguageUtil {

    public Context changeLocale(Context context, String language) {
        if (context == null || language == null || language.isEmpty()) {
            return null;
        }
        Locale locale = Locale.forLanguageTag(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
