package app.rider.ui;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.DividerKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.Shapes;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.TopAppBarColors;
import androidx.compose.material3.TopAppBarDefaults;
import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * The compiled Compose functions that the decompiled code calls with an explicit Composer. Their
 * JVM names carry a value-class suffix (Icon-ww6aTOc, Text--4IGK_g, ...) that Java source cannot
 * spell, and Kotlin cannot pass a Composer to a composable at all, so each is reached here under
 * its own name with the same parameters and the same Composer and change flags.
 */
public final class ComposeCalls {
    private ComposeCalls() {
    }

    private static Method method(Class<?> owner, String name, Class<?>... types) {
        try {
            return owner.getMethod(name, types);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object call(Method method, Object receiver, Object... args) {
        try {
            return method.invoke(receiver, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final Method ICON = method(IconKt.class, "Icon-ww6aTOc", ImageVector.class, String.class, Modifier.class, long.class, Composer.class, int.class, int.class);
    private static final Method TEXT = method(TextKt.class, "Text--4IGK_g", String.class, Modifier.class, long.class, long.class, FontStyle.class, FontWeight.class, FontFamily.class, long.class, TextDecoration.class, TextAlign.class, long.class, int.class, boolean.class, int.class, int.class, Function1.class, TextStyle.class, Composer.class, int.class, int.class, int.class);
    private static final Method HORIZONTAL_DIVIDER = method(DividerKt.class, "HorizontalDivider-9IZ8Weo", Modifier.class, float.class, long.class, Composer.class, int.class, int.class);
    private static final Method TOP_APP_BAR = method(AppBarKt.class, "TopAppBar-GHTll3U", Function2.class, Modifier.class, Function2.class, Function3.class, float.class, WindowInsets.class, TopAppBarColors.class, TopAppBarScrollBehavior.class, Composer.class, int.class, int.class);
    private static final Method TOP_APP_BAR_COLORS = method(TopAppBarDefaults.class, "topAppBarColors-zjMxDiM", long.class, long.class, long.class, long.class, long.class, Composer.class, int.class, int.class);
    private static final Method TOP_APP_BAR_EXPANDED_HEIGHT = method(TopAppBarDefaults.class, "getTopAppBarExpandedHeight-D9Ej5fM");
    private static final Method UPDATER_SET = method(Updater.class, "set-impl", Composer.class, Object.class, Function2.class);

    /** material3 Icon(ImageVector, contentDescription, modifier, tint). */
    public static void Icon(ImageVector imageVector, String contentDescription, Modifier modifier, long tint, Composer composer, int changed, int defaults) {
        call(ICON, null, imageVector, contentDescription, modifier, tint, composer, changed, defaults);
    }

    /** material3 Text(String, ...), every parameter in its compiled order. */
    public static void Text(String text, Modifier modifier, long color, long fontSize, FontStyle fontStyle, FontWeight fontWeight, FontFamily fontFamily, long letterSpacing, TextDecoration textDecoration, TextAlign textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, Function1 onTextLayout, TextStyle style, Composer composer, int changed, int changed1, int defaults) {
        call(TEXT, null, text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, defaults);
    }

    /** material3 HorizontalDivider(modifier, thickness in dp, color). */
    public static void HorizontalDivider(Modifier modifier, float thickness, long color, Composer composer, int changed, int defaults) {
        call(HORIZONTAL_DIVIDER, null, modifier, thickness, color, composer, changed, defaults);
    }

    /** material3 TopAppBar(title, modifier, navigationIcon, actions, expandedHeight, windowInsets, colors, scrollBehavior). */
    public static void TopAppBar(Function2 title, Modifier modifier, Function2 navigationIcon, Function3 actions, float expandedHeight, WindowInsets windowInsets, TopAppBarColors colors, TopAppBarScrollBehavior scrollBehavior, Composer composer, int changed, int defaults) {
        call(TOP_APP_BAR, null, title, modifier, navigationIcon, actions, expandedHeight, windowInsets, colors, scrollBehavior, composer, changed, defaults);
    }

    /** TopAppBarDefaults.topAppBarColors(container, scrolledContainer, navigationIcon, title, actionIcon). */
    public static TopAppBarColors topAppBarColors(long containerColor, long scrolledContainerColor, long navigationIconContentColor, long titleContentColor, long actionIconContentColor, Composer composer, int changed, int defaults) {
        return (TopAppBarColors) call(TOP_APP_BAR_COLORS, TopAppBarDefaults.INSTANCE, containerColor, scrolledContainerColor, navigationIconContentColor, titleContentColor, actionIconContentColor, composer, changed, defaults);
    }

    /** TopAppBarDefaults.TopAppBarExpandedHeight, in dp. */
    public static float getTopAppBarExpandedHeight() {
        return (Float) call(TOP_APP_BAR_EXPANDED_HEIGHT, TopAppBarDefaults.INSTANCE);
    }

    /** Updater.set(value, block): applies block to the node when value is new or the node is being inserted. */
    public static void set(Composer composer, Function2 block, Object value) {
        call(UPDATER_SET, null, composer, value, block);
    }

    /** The compositeKeyHash step of an inlined Layout: remembers the hash and hands it to the node. */
    public static void setCompositeKeyHash(int hash, Composer composer, int compositeKeyHash, Function2 block) {
        composer.updateRememberedValue(Integer.valueOf(hash));
        composer.apply(Integer.valueOf(compositeKeyHash), block);
    }

    public static MeasurePolicy rowMeasurePolicy(Arrangement.Horizontal horizontalArrangement, Alignment.Vertical verticalAlignment, Composer composer, int changed) {
        return RowKt.rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer, changed);
    }

    public static MeasurePolicy columnMeasurePolicy(Arrangement.Vertical verticalArrangement, Alignment.Horizontal horizontalAlignment, Composer composer, int changed) {
        return ColumnKt.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, changed);
    }

    public static void Spacer(Modifier modifier, Composer composer, int changed) {
        SpacerKt.Spacer(modifier, composer, changed);
    }

    public static void MaterialTheme(ColorScheme colorScheme, Shapes shapes, Typography typography, Function2 content, Composer composer, int changed, int defaults) {
        MaterialThemeKt.MaterialTheme(colorScheme, shapes, typography, content, composer, changed, defaults);
    }
}
