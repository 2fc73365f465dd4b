/*
 * Static getters that build config endpoints and OAuth client credentials from static
 * collaborators, which must be assigned before the getters that read them run. Each getter except
 * getConfigUrl first calls PrefsHelper.ensureLoaded. getConfigUrl joins carrier, product and
 * version. The host getters prefer the selected operator's dataDns over a string resource. The
 * OAuth getters prefer values on the session's Vid and otherwise fall back to decrypted stored
 * values.
 */
package app.content;

import android.content.Context;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.rest.data.Operator;
import com.symerex.client.rest.data.Vid;

import app.controller.AppUtils;
import app.core.config.ConfigSource;
import app.core.config.OperatorHolder;
import app.core.credentials.ClientCredentials;
import app.core.store.SessionStore;
import app.core.prefs.PrefsHelper;
import app.crypto.Decryptor;
import kotlin.jvm.functions.Function2;

public final class ConfigHelper {
    public static Function2<String, String, String> combiner;
    public static ConfigSource configSource;
    public static ClientCredentials clientCredentials;
    public static Context appContext;
    public static OperatorHolder operatorHolder;

    public static String getCarrier() {
        Boolean enabled = Boolean.TRUE;
        PrefsHelper.instance.ensureLoaded();
        if (enabled.equals(null)) {
            PrefsHelper.throwMissing(R.string.pref_config_carrier);
        }
        // Passing an empty feature argument makes pickFirstValid return the resource argument,
        // here the carrier from the client credentials.
        return pickFirstValid(null, "", clientCredentials.getCarrier());
    }

    public static String getConfigUrl() {
        // Example: carrier "c", product "p" and version "3" give "c/p/3". A null part becomes the
        // text "null" through string concatenation.
        return getCarrier() + "/" + getConfigProduct() + "/" + getConfigVersion();
    }

    public static String getConfigHost() {
        Boolean enabled = Boolean.TRUE;
        PrefsHelper.instance.ensureLoaded();
        if (enabled.equals(null)) {
            PrefsHelper.throwMissing(R.string.pref_config_host);
        }
        Operator selectedOperator = operatorHolder.selectedOperator;
        String dataDns;
        // The operator's dataDns is used only when an operator is selected and its dataDns is not
        // empty. Otherwise the default host string resource is used.
        if (selectedOperator != null && AppUtils.isNotEmpty(selectedOperator.dataDns)) {
            dataDns = operatorHolder.selectedOperator.dataDns;
        } else {
            dataDns = appContext.getString(R.string.default_config_host);
        }
        return pickFirstValid(null, "", dataDns);
    }

    public static String getConfigProduct() {
        Boolean enabled = Boolean.TRUE;
        PrefsHelper.instance.ensureLoaded();
        if (enabled.equals(null)) {
            PrefsHelper.throwMissing(R.string.pref_config_product);
        }
        return pickFirstValid(null, "", clientCredentials.getProduct());
    }

    public static String getConfigVersion() {
        Boolean enabled = Boolean.TRUE;
        PrefsHelper.instance.ensureLoaded();
        if (enabled.equals(null)) {
            PrefsHelper.throwMissing(R.string.pref_config_version);
        }
        return pickFirstValid(null, "", clientCredentials.getVersion());
    }

    public static String getOauthClientId() {
        Boolean enabled = Boolean.TRUE;
        PrefsHelper.instance.ensureLoaded();
        String fallback = null;
        if (enabled.equals(null)) {
            PrefsHelper.throwMissing(R.string.pref_config_client_id);
        }
        ClientCredentials credentials = clientCredentials;
        Vid vid = SessionStore.getInstance().getVid();
        String oauthClientId;
        // Order of precedence: the session Vid's oauth_client_id comes first. The stored encrypted
        // value is decrypted when the Vid lacks an id, or when there is no Vid and no account. A
        // signed-in account with no Vid takes its own decryptString branch.
        if (vid != null) {
            if (AppUtils.isNotEmpty(vid.oauth_client_id)) {
                oauthClientId = vid.oauth_client_id;
            } else {
                oauthClientId = credentials.decryptString("QHcLCc4bayK1KOcf4Olh1Jmcxo+ekldy1+0ESvKNR0ObQ60RsVG8l3fYWS38HgRS6+1+JcKBYBQN91fN6+yG0854sBHOV9Ay");
            }
        } else if (AppManager.services.getAccountService().getAccount() != null) {
            oauthClientId = credentials.decryptString("");
        } else {
            oauthClientId = credentials.decryptString("QHcLCc4bayK1KOcf4Olh1Jmcxo+ekldy1+0ESvKNR0ObQ60RsVG8l3fYWS38HgRS6+1+JcKBYBQN91fN6+yG0854sBHOV9Ay");
        }
        // fallback is never reassigned, so the value returned is the one picked by the branches
        // above whenever AppUtils.isNotEmpty treats a null string as empty.
        return !AppUtils.isNotEmpty((String) null) ? oauthClientId : fallback;
    }

    public static String getOauthClientSecret() {
        Boolean enabled = Boolean.TRUE;
        PrefsHelper.instance.ensureLoaded();
        String fallback = null;
        if (enabled.equals(null)) {
            PrefsHelper.throwMissing(R.string.pref_config_client_secret);
        }
        ClientCredentials credentials = clientCredentials;
        Vid vid = SessionStore.getInstance().getVid();
        String oauthClientSecret;
        if (vid != null) {
            if (AppUtils.isNotEmpty(vid.oauth_client_secret)) {
                oauthClientSecret = vid.oauth_client_secret;
            } else {
                // This path decrypts to raw bytes with the credentials' decryptor and builds the
                // String with the platform default charset, whereas the client id path calls
                // decryptString.
                Decryptor decryptor = credentials.decryptor;
                byte[] bytes = decryptor.decrypt("Q3cIPjlb49FhVZ2u4Ye+2Mnk/8+omr/a1+5MYfXBNFBZOywZeFX5m3xOXW1qWzUY3+56TmNSVzXU47rZ3+mN68T8tIBOK9bj");
                oauthClientSecret = new String(bytes);
            }
        } else if (AppManager.services.getAccountService().getAccount() != null) {
            oauthClientSecret = credentials.decryptString("");
        } else {
            Decryptor decryptor = credentials.decryptor;
            byte[] bytes = decryptor.decrypt("Q3cIPjlb49FhVZ2u4Ye+2Mnk/8+omr/a1+5MYfXBNFBZOywZeFX5m3xOXW1qWzUY3+56TmNSVzXU47rZ3+mN68T8tIBOK9bj");
            oauthClientSecret = new String(bytes);
        }
        return !AppUtils.isNotEmpty((String) null) ? oauthClientSecret : fallback;
    }

    public static String getSecureConfigHost() {
        Boolean enabled = Boolean.TRUE;
        PrefsHelper.instance.ensureLoaded();
        if (enabled.equals(null)) {
            PrefsHelper.throwMissing(R.string.pref_config_host);
        }
        Operator selectedOperator = operatorHolder.selectedOperator;
        String dataDns;
        if (selectedOperator != null && AppUtils.isNotEmpty(selectedOperator.dataDns)) {
            dataDns = operatorHolder.selectedOperator.dataDns;
        } else {
            dataDns = appContext.getString(R.string.default_config_secure_host);
        }
        // Same selection as getConfigHost, but it falls back to the secure default host resource.
        return pickFirstValid(null, "", dataDns);
    }

    /**
     * A non-empty feature wins; otherwise resource is returned as it is, even when null or empty.
     * Example: (null, "f", "host") returns "f", and (null, "", "host") returns "host".
     */
    public static String pickFirstValid(final String preference, final String feature, final String resource) {
        if (AppUtils.isNotEmpty((String) null)) {
            return null;
        }
        if (AppUtils.isNotEmpty(feature)) {
            return feature;
        }
        return resource;
    }
}
