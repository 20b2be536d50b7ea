package org.fenveto.ads;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Config readers. Each returns the JSON value, substitutes the default when the value is missing
 * or invalid, or throws InvalidValue when no default is given.
 */
public final class JsonParams {

    public static int getIntParam(JSONObject json, String tag, int compareFlag, Integer defaultValue) throws JSONSanitizer.InvalidValue {
        int param = getIntParamWithDefault(json, tag, compareFlag, defaultValue, "");

        return param;
    }

    /**
     * Bit 1 of compareFlag rejects negative values. A missing value, or one getInt cannot convert,
     * uses the default, or throws if the default is null.
     */
    private static int getIntParamWithDefault(JSONObject json, String tag, int compareFlag, Integer defaultValue, String errorMessage) throws JSONSanitizer.InvalidValue {
        Integer param;

        try {
            param = json.getInt(tag);
        } catch (JSONException e) {
            if (defaultValue == null) {
                throw new JSONSanitizer.InvalidValue();
            }

            param = defaultValue;
        }

        boolean isParamValid = true;

        int testFlag = 1;

        if ((compareFlag & testFlag) != 0 && param < 0) {
            isParamValid = false;
        }

        return (Integer) checkParam(isParamValid, param, defaultValue, tag, errorMessage);
    }

    /**
     * If invalid with a non-null default, the default is returned. If invalid with a null default,
     * it throws. The args arrays are not passed anywhere.
     */
    static Object checkParam(boolean isValid, Object param, Object defaultValue, String tag, String message) throws JSONSanitizer.InvalidValue {
        Object actualParam = param;

        if (!isValid) {
            if (defaultValue == null) {
                Object[] args = new Object[2];

                args[0] = message;

                args[1] = tag;

                throw new JSONSanitizer.InvalidValue();
            }

            Object[] args = new Object[3];

            args[0] = message;

            args[1] = tag;

            args[2] = defaultValue;

            actualParam = defaultValue;
        }

        return actualParam;
    }

    /**
     * optString gives "" for a missing tag and "null" for a JSON null, so both count as absent.
     */
    public static String getStringParam(JSONObject json, String tag, String defaultValue) throws JSONSanitizer.InvalidValue {
        String param = json.optString(tag);

        boolean isParamValid = true;

        if (param.equals("null") || param.isEmpty()) {
            isParamValid = false;
        }

        return (String) checkParam(isParamValid, param, defaultValue, tag, "");
    }

    /**
     * No default exists: a missing value, a negative or NaN value throws. configKey only serves as
     * the message.
     */
    public static double getDoubleParam(JSONObject json, String tag, String configKey) throws JSONSanitizer.InvalidValue {
        Double param;

        try {
            param = json.getDouble(tag);
        } catch (JSONException e) {
            throw new JSONSanitizer.InvalidValue();
        }

        boolean isParamValid = true;

        if (!(param >= 0.0))
            isParamValid = false;

        return (Double) checkParam(isParamValid, param, null, tag, configKey);
    }
}
