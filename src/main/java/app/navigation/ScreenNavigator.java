package app.navigation;

/**
 * Every index except 1 and 4 goes back via o(). Indices above 5 behave like 0.
 */
public final class ScreenNavigator implements c4.a_2 {
	public final int routeIndex;
	public final x1.z_2 navigator;

	public ScreenNavigator(x1.z_2 navigator, int routeIndex) {
		this.routeIndex = routeIndex;
		this.navigator = navigator;
	}

	@Override
	public final Object invoke() {
		switch (routeIndex) {
			case 0:
				navigator.o();
				break;
			case 1:
				RequestConfigurator configurator = new RequestConfigurator(0);
				// Only index 1 navigates with a configurator, RequestConfigurator variant 0.
				navigator.l("ride_active", configurator);
				break;
			case 2:
				navigator.o();
				break;
			case 3:
				navigator.o();
				break;
			case 4:
				x1.z_2.n(navigator, "support", null, 6);
				break;
			case 5:
				navigator.o();
				break;
			default:
				navigator.o();
		}

		return P3.z_2.a;
	}
}
