package core.sdk.base.module.event;

import lib.base.core.util.Logger.AppContextHolder;

public class EventReporter extends AppContextHolder {
}
