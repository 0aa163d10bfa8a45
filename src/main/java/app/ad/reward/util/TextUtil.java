package app.ad.reward.util;

import app.utils.common.StringUtils;

/** The text checks, as StringUtils gives them. */
public class TextUtil extends StringUtils {
}
