package app.navigation;

/**
 * Every index except 1 and 4 goes back via popBackStack(). Indices above 5 behave like 0.
 */
public final class ScreenNavigator implements kotlin.jvm.functions.Function0 {
	public final int routeIndex;
	public final androidx.navigation.NavController navigator;

	public ScreenNavigator(androidx.navigation.NavController navigator, int routeIndex) {
		this.routeIndex = routeIndex;
		this.navigator = navigator;
	}

	@Override
	public final Object invoke() {
		switch (routeIndex) {
			case 0:
				navigator.popBackStack();
				break;
			case 1:
				RequestConfigurator configurator = new RequestConfigurator(0);
				// Only index 1 navigates with a configurator, RequestConfigurator variant 0.
				navigator.navigate("ride_active", (kotlin.jvm.functions.Function1) configurator);
				break;
			case 2:
				navigator.popBackStack();
				break;
			case 3:
				navigator.popBackStack();
				break;
			case 4:
				navigator.navigate("support");
				break;
			case 5:
				navigator.popBackStack();
				break;
			default:
				navigator.popBackStack();
		}

		return kotlin.Unit.INSTANCE;
	}
}
