package app.launcher.network;

/**
 * Marker interface with no members.
 */
public interface DataStore {
}
