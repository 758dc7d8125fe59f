/*
 * Compose content for a top app bar, split across two modes of one class. Mode 0 draws the bar and
 * builds a mode 1 instance of this same class for its navigation icon. Mode 1 draws an icon button
 * that calls the captured navigation callback. Both modes pass the shared boolean state to
 * BarContentLambda for the title and icon content.
 */
package app.rider.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import app.theme.AppTheme;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RideContentScreen implements Function2<Composer, Integer, Unit> {
    // 0 draws the top bar, 1 draws the bar's navigation button
    public final int $mode;
    public final MutableState<Boolean> $showSecurity$delegate;
    public final Function0<Unit> $onNavigate;

    /**
     * Mode 0 constructor; the mode 1 constructor takes the same two arguments in the opposite
     * order.
     */
    public RideContentScreen(MutableState<Boolean> mutableState, Function0<Unit> function0) {
        this.$mode = 0;
        this.$showSecurity$delegate = mutableState;
        this.$onNavigate = function0;
    }

    public RideContentScreen(Function0<Unit> function0, MutableState<Boolean> mutableState) {
        this.$mode = 1;
        this.$onNavigate = function0;
        this.$showSecurity$delegate = mutableState;
    }

    @Override
    public final Unit invoke(Composer composer, Integer num) {
        MutableState<Boolean> mutableState = this.$showSecurity$delegate;
        switch (this.$mode) {
            case 0:
                // When the mask's low two bits equal 2 the inputs are unchanged, so a skipping
                // composer jumps to the end of the group instead of drawing again.
                if ((num.intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    androidx.compose.runtime.internal.ComposableLambda title = androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(84873907, true, new BarContentLambda(1, mutableState), composer, 54);
                    // The navigation slot is this class in mode 1, sharing the same callback and
                    // state.
                    androidx.compose.runtime.internal.ComposableLambda navigationIcon = androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-745779727, true, new RideContentScreen(this.$onNavigate, mutableState), composer, 54);
                    long backgroundColor = AppTheme.backgroundColor(composer);
                    long contentColor = AppTheme.contentColor(composer);
                    // Both colors are read from the app theme on each draw, and the content color
                    // fills two of the color slots.
                    ComposerCalls.TopAppBar(title, null, navigationIcon, null, 0.0F, null, ComposerCalls.topAppBarColors(backgroundColor, AppTheme.contentColor(composer), contentColor, composer, 18), composer, 390);
                }
                return Unit.INSTANCE;
            default:
                if ((num.intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    Function2 icon = androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(639802100, true, new BarContentLambda(2, mutableState), composer, 54);
                    // The click goes straight to $onNavigate; the icon content is BarContentLambda
                    // in its variant 2.
                    androidx.compose.material3.IconButtonKt.IconButton(this.$onNavigate, null, false, null, null, icon, composer, 196608, 30);
                }
                return Unit.INSTANCE;
        }
    }
}
