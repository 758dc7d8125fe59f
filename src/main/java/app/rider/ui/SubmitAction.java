package app.rider.ui;

public final class SubmitAction implements c4.a_2 {
    public final double currentLatitude;
    public final c4.f onSaveProfile;
    public final c4.a_2 onDismiss;
    public final J.c0_2 saveLatitude;
    public final J.c0_2 saveLongitude;
    public final J.c0_2 passengerNameState;
    public final String savePassengerName;

    public SubmitAction(double currentLatitude, c4.f onSaveProfile, c4.a_2 onDismiss, J.c0_2 saveLatitude, J.c0_2 saveLongitude, J.c0_2 passengerNameState, String savePassengerName) {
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
        // A profile is saved only when currentLatitude is exactly 0.0 (-0.0 counts too) and the
        // stored latitude is non-zero. For example, 0.0 and 12.5 save, while 3.1 skips the save.
        if (this.currentLatitude == 0.0d) {
            J.X0 latitudeState = this.saveLatitude;
            if (((Number) latitudeState.getValue()).doubleValue() != 0.0d) {
                Double latitude = ((Number) latitudeState.getValue()).doubleValue();
                Double longitude = ((Number) this.saveLongitude.getValue()).doubleValue();
                String value = (String) this.passengerNameState.getValue();
                // a blank entered name falls back to the default one
                String name = k4.h_2.Y(value) ? this.savePassengerName : value;
                this.onSaveProfile.b(latitude, longitude, name);
            }
        }
        // onDismiss runs in every case, after any save.
        this.onDismiss.invoke();
        return P3.z_2.a;
    }
}
