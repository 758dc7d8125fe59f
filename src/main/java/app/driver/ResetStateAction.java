/*
 * Performs one fixed write to a single MutableState, chosen by callerLabel, so one class serves
 * many UI callbacks. Each label writes true, false, an empty string or a blank FavoriteLocation.
 * Others flip a Boolean or add one to an integer. Every call returns Unit.
 */
package app.driver;

import androidx.compose.runtime.MutableState;

import com.brirotix.rider.ui.state.FavoriteLocation;

import app.favorites.FavoriteType;
import app.rider.ui.AccountScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetStateAction implements Function0 {

    /**
     * The label must match the type that state holds. Labels 5 and 10 write a String, 6 and 7
     * write a FavoriteLocation, and 21 writes an Integer. Labels 4, 13 and 19 read a Boolean, and
     * the other labels write Booleans.
     */
    public final int callerLabel;
    public final MutableState state;

    public ResetStateAction(int callerLabel, MutableState state) {
        this.callerLabel = callerLabel;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        FavoriteLocation favoriteLocation;
        FavoriteLocation favoriteLocation2;
        Unit result;
        switch (this.callerLabel) {
            case 0:
                // Label 0 does not call setValue itself; it hands the false value to
                // RouteMapKt.writeFlag.
                RouteMapKt.writeFlag(this.state, false);
                result = Unit.INSTANCE;
                break;
            case 1:
                this.state.setValue(true);
                result = Unit.INSTANCE;
                break;
            case 2:
                this.state.setValue(true);
                result = Unit.INSTANCE;
                break;
            case 3:
                this.state.setValue(true);
                result = Unit.INSTANCE;
                break;
            case 4:
                // The current Boolean is read and its negation written back, so two calls bring
                // the state back to where it started. A null value would throw on unboxing.
                this.state.setValue(Boolean.valueOf(!((Boolean) this.state.getValue()).booleanValue()));
                result = Unit.INSTANCE;
                break;
            case 5:
                this.state.setValue("");
                result = Unit.INSTANCE;
                break;
            case 6:
                // Each call builds a new blank FavoriteLocation with empty strings, 0.0
                // coordinates and the PLACE type.
                favoriteLocation = new FavoriteLocation("", "", "", 0.0d, 0.0d, FavoriteType.PLACE, "", "");
                this.state.setValue(favoriteLocation);
                result = Unit.INSTANCE;
                break;
            case 7:
                favoriteLocation2 = new FavoriteLocation("", "", "", 0.0d, 0.0d, FavoriteType.PLACE, "", "");
                this.state.setValue(favoriteLocation2);
                result = Unit.INSTANCE;
                break;
            case 8:
                this.state.setValue(false);
                result = Unit.INSTANCE;
                break;
            case 9:
                this.state.setValue(true);
                result = Unit.INSTANCE;
                break;
            case 10:
                this.state.setValue("");
                result = Unit.INSTANCE;
                break;
            case 11:
                this.state.setValue(false);
                result = Unit.INSTANCE;
                break;
            case 12:
                this.state.setValue(false);
                result = Unit.INSTANCE;
                break;
            case 13:
                this.state.setValue(Boolean.valueOf(!((Boolean) this.state.getValue()).booleanValue()));
                result = Unit.INSTANCE;
                break;
            case 14:
                this.state.setValue(false);
                result = Unit.INSTANCE;
                break;
            case 15:
                this.state.setValue(true);
                result = Unit.INSTANCE;
                break;
            case 16:
                this.state.setValue(false);
                result = Unit.INSTANCE;
                break;
            case 17:
                this.state.setValue(false);
                result = Unit.INSTANCE;
                break;
            case 18:
                this.state.setValue(true);
                result = Unit.INSTANCE;
                break;
            case 19:
                this.state.setValue(Boolean.valueOf(!((Boolean) this.state.getValue()).booleanValue()));
                result = Unit.INSTANCE;
                break;
            case 20:
                this.state.setValue(false);
                result = Unit.INSTANCE;
                break;
            case 21:
                MutableState mutableState = this.state;
                // The current count comes from AccountScreenKt.readIntState and is raised by one,
                // for example 3 to 4. Integer.MAX_VALUE would wrap around to Integer.MIN_VALUE.
                mutableState.setValue(Integer.valueOf(AccountScreenKt.readIntState(mutableState) + 1));
                result = Unit.INSTANCE;
                break;
            case 22:
                this.state.setValue(true);
                result = Unit.INSTANCE;
                break;
            case 23:
                this.state.setValue(true);
                result = Unit.INSTANCE;
                break;
            // Label 24 and any label not listed, negative ones included, write false.
            default:
                this.state.setValue(false);
                result = Unit.INSTANCE;
                break;
        }
        return result;
    }
}
