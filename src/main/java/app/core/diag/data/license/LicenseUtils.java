package app.core.diag.data.license;

/**
 * The device's licence checks (AutoDownloadManager only holds a field of it).
 */
public class LicenseUtils {
}
