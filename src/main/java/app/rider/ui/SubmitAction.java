/*
 * Dialog confirm callback that may save a profile location and name and then dismisses the dialog
 * in every case.
 */
package app.rider.ui;

public final class SubmitAction implements kotlin.jvm.functions.Function0 {
    /**
     * The save path runs only while this is exactly 0.0; any other value goes straight to dismiss.
     */
    public final double currentLatitude;
    public final kotlin.jvm.functions.Function3 onSaveProfile;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final androidx.compose.runtime.MutableState saveLatitude;
    public final androidx.compose.runtime.MutableState saveLongitude;
    public final androidx.compose.runtime.MutableState passengerNameState;
    public final String savePassengerName;

    public SubmitAction(double currentLatitude, kotlin.jvm.functions.Function3 onSaveProfile, kotlin.jvm.functions.Function0 onDismiss, androidx.compose.runtime.MutableState saveLatitude, androidx.compose.runtime.MutableState saveLongitude, androidx.compose.runtime.MutableState passengerNameState, String savePassengerName) {
        this.currentLatitude = currentLatitude;
        this.onSaveProfile = onSaveProfile;
        this.onDismiss = onDismiss;
        this.saveLatitude = saveLatitude;
        this.saveLongitude = saveLongitude;
        this.passengerNameState = passengerNameState;
        this.savePassengerName = savePassengerName;
    }

    @Override
    public final Object invoke() {
        if (this.currentLatitude == 0.0d) {
            androidx.compose.runtime.State latitudeState = this.saveLatitude;
            // The save also requires a nonzero saved latitude. For example, currentLatitude 0.0,
            // saveLatitude 40.5, saveLongitude -3.2 and a name state of two spaces lead to
            // onSaveProfile(40.5, -3.2, savePassengerName).
            if (((Number) latitudeState.getValue()).doubleValue() != 0.0d) {
                Double latitude = ((Number) latitudeState.getValue()).doubleValue();
                Double longitude = ((Number) this.saveLongitude.getValue()).doubleValue();
                String value = (String) this.passengerNameState.getValue();
                // a blank entered name falls back to the default one
                String name = kotlin.text.StringsKt.isBlank(value) ? this.savePassengerName : value;
                // Latitude and longitude are boxed as Double because the Function3 takes objects.
                this.onSaveProfile.invoke(latitude, longitude, name);
            }
        }
        // Runs whether or not the save happened, and after it when it did.
        this.onDismiss.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
