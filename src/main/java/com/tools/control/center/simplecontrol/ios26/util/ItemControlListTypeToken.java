/*
 * Gson TypeToken carrying List<? extends ItemControl>, so JSON can be parsed into that list type.
 */
package com.tools.control.center.simplecontrol.ios26.util;

import com.google.gson.reflect.TypeToken;
import com.tools.control.center.simplecontrol.ios26.model.ItemControl;

import java.util.List;

public final class ItemControlListTypeToken extends TypeToken<List<? extends ItemControl>> {
}
