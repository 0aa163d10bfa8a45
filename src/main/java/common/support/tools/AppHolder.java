package common.support.tools;

import app.core.data.config.context.AppContextHolder;

public class AppHolder extends AppContextHolder {
}
