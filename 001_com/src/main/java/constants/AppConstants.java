/*
 * Holds shared keys and type codes; ShortcutPresenter maps DEFAULT_TYPE and the three VALUE_ codes
 * to enterType numbers for customer queries.
 */
package constants;

public interface AppConstants {
    String REQUEST_CODE_KEY = "requestCode";
    String VALUE_055 = "055";
    String VALUE_056 = "056";
    String VALUE_057 = "057";
    String DEFAULT_TYPE = "-1";
    String NAME_KEY = "name";
    String CODE_KEY = "code";
    String JUMP_ACTIVITY_PARAMS_KEY = "jump_activity_by_func_code_params_key";
    String DESKTOP_CHANNEL = "Desktop_Channel";
    int FLAG_ONE = 1;
}
