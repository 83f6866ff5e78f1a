package app.launcher.db;

/**
 * Marker interface with no members.
 */
public interface AppCountryDao {
}
