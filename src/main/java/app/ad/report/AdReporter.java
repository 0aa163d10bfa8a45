package app.ad.report;

import app.ad.core.report.AdConfigManager;

/**
 * The ad report rules go by this name too: they are AdConfigManager's.
 */
public class AdReporter extends AdConfigManager {
}
