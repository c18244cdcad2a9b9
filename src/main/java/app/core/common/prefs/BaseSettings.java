package app.core.common.prefs;

/**
 * The base of the app's settings constants.
 */
public class BaseSettings {
}
