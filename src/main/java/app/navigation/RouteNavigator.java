/*
 * Click handler that performs one navigation action on a NavController, chosen by the index fixed
 * at construction: navigate to a named route, pop the back stack, or navigate with an options
 * object or builder. Each call runs exactly one action and then returns Unit. Any index above 28,
 * or a negative one, navigates to map_picker.
 */
package app.navigation;

import app.api.SignedInNavOptions;

public final class RouteNavigator implements kotlin.jvm.functions.Function0 {
	/**
	 * Fixed at construction, so a given instance always performs the same action each time it is
	 * invoked.
	 */
	public final int routeIndex;
	public final androidx.navigation.NavController navigator;

	/**
	 * Takes the controller before the index, the reverse of the field order.
	 */
	public RouteNavigator(androidx.navigation.NavController navigator, int routeIndex) {
		this.routeIndex = routeIndex;
		this.navigator = navigator;
	}

	@Override
	public final Object invoke() {
		String route;
		TabNavOptions tabOptions;
		androidx.navigation.NavController controller;

		// Several indices share an action: 3, 5, 12, 18 to 22, 24 and 26 all pop the back stack,
		// and 10, 23 and 28 all open ride_confirm.
		switch (routeIndex) {
			case 0:
				controller = navigator;
				controller.navigate("login");
				break;
			case 1:
				controller = navigator;
				controller.navigate("register");
				break;
			case 2: {
				// Index 2 navigates to main with options from SignedInNavOptions(17); index 4
				// differs only in passing 16.
				SignedInNavOptions handler = new SignedInNavOptions(17);
				route = "main";
				navigator.navigate(route, handler);
				break;
			}
			case 3:
				controller = navigator;
				// The boolean from popBackStack is discarded, so the caller is never told whether
				// an entry was actually popped.
				controller.popBackStack();
				break;
			case 4: {
				SignedInNavOptions handler = new SignedInNavOptions(16);
				route = "main";
				navigator.navigate(route, handler);
				break;
			}
			case 5:
				controller = navigator;
				controller.popBackStack();
				break;
			case 6:
				controller = navigator;
				controller.navigate("destination");
				break;
			case 7:
				// Indices 7 to 9 build options from TabNavOptions with variants 2, 3 and 1 and
				// convert them through navOptions.
				tabOptions = new TabNavOptions(controller = navigator, 2);
				// navOptions runs tabOptions as its builder block and hands the built NavOptions
				// to navigate.
				controller.navigate("activity", androidx.navigation.NavOptionsBuilderKt.navOptions((kotlin.jvm.functions.Function1) tabOptions));
				break;
			case 8:
				tabOptions = new TabNavOptions(controller = navigator, 3);
				controller.navigate("account", androidx.navigation.NavOptionsBuilderKt.navOptions((kotlin.jvm.functions.Function1) tabOptions));
				break;
			case 9:
				tabOptions = new TabNavOptions(controller = navigator, 1);
				controller.navigate("wallet", androidx.navigation.NavOptionsBuilderKt.navOptions((kotlin.jvm.functions.Function1) tabOptions));
				break;
			case 10:
				controller = navigator;
				controller.navigate("ride_confirm");
				break;
			case 11:
				controller = navigator;
				controller.navigate("ride_active");
				break;
			case 12:
				controller = navigator;
				controller.popBackStack();
				break;
			case 13:
				controller = navigator;
				controller.navigate("favorites");
				break;
			case 14:
				controller = navigator;
				controller.navigate("offline_maps");
				break;
			case 15:
				controller = navigator;
				route = "support";
				controller.navigate(route);
				break;
			case 16:
				controller = navigator;
				controller.navigate("security");
				break;
			case 17:
				controller = navigator;
				controller.navigate("notifications");
				break;
			case 18:
				controller = navigator;
				controller.popBackStack();
				break;
			case 19:
				controller = navigator;
				controller.popBackStack();
				break;
			case 20:
				controller = navigator;
				controller.popBackStack();
				break;
			case 21:
				controller = navigator;
				controller.popBackStack();
				break;
			case 22:
				controller = navigator;
				controller.popBackStack();
				break;
			case 23:
				controller = navigator;
				controller.navigate("ride_confirm");
				break;
			case 24:
				controller = navigator;
				controller.popBackStack();
				break;
			case 25:
				controller = navigator;
				controller.navigate("receipt");
				break;
			case 26:
				controller = navigator;
				controller.popBackStack();
				break;
			case 27:
				controller = navigator;
				controller.navigate("rating");
				break;
			case 28:
				controller = navigator;
				controller.navigate("ride_confirm");
				break;
			// Reached by index 29 and by any index outside 0 to 28.
			default:
				controller = navigator;
				controller.navigate("map_picker");
				break;
		}

		// Returns Unit for every index, so the caller cannot tell which route was taken.
		return kotlin.Unit.INSTANCE;
	}
}
