package app.navigation;

import app.api.ApiErrorHandler;

/**
 * Navigation action picked by routeIndex. Each index either opens one fixed route or goes back via
 * o(). Every index above 28 opens map_picker.
 */
public final class RouteNavigator implements kotlin.jvm.functions.Function0 {
	public final int routeIndex;
	public final androidx.navigation.NavController navigator;

	public RouteNavigator(androidx.navigation.NavController navigator, int routeIndex) {
		this.routeIndex = routeIndex;
		this.navigator = navigator;
	}

	@Override
	public final Object invoke() {
		String options;
		NavOptionsBuilder _b;
		androidx.navigation.NavController _rLog;

		switch (routeIndex) {
			case 0:
				_rLog = navigator;
				_rLog.navigate("login");
				break;
			case 1:
				_rLog = navigator;
				_rLog.navigate("register");
				break;
			case 2: {
				// Indices 2 and 4 both navigate to main and differ only in the handler, 17 versus
				// 16.
				ApiErrorHandler handler = new ApiErrorHandler(17);
				options = "main";
				navigator.navigate(options, handler);
				break;
			}
			case 3:
				_rLog = navigator;
				_rLog.popBackStack();
				break;
			case 4: {
				ApiErrorHandler handler = new ApiErrorHandler(16);
				options = "main";
				navigator.navigate(options, handler);
				break;
			}
			case 5:
				_rLog = navigator;
				_rLog.popBackStack();
				break;
			case 6:
				_rLog = navigator;
				_rLog.navigate("destination");
				break;
			case 7:
				// Indices 7 to 9 build options from NavOptionsBuilder with variants 2, 3 and 1 and
				// convert them through navOptions.
				_b = new NavOptionsBuilder(_rLog = navigator, 2);
				_rLog.navigate("activity", androidx.navigation.NavOptionsBuilderKt.navOptions(_b));
				break;
			case 8:
				_b = new NavOptionsBuilder(_rLog = navigator, 3);
				_rLog.navigate("account", androidx.navigation.NavOptionsBuilderKt.navOptions(_b));
				break;
			case 9:
				_b = new NavOptionsBuilder(_rLog = navigator, 1);
				_rLog.navigate("wallet", androidx.navigation.NavOptionsBuilderKt.navOptions(_b));
				break;
			case 10:
				_rLog = navigator;
				// Indices 10, 23 and 28 all open ride_confirm, so renumbering must keep them in
				// step.
				_rLog.navigate("ride_confirm");
				break;
			case 11:
				_rLog = navigator;
				_rLog.navigate("ride_active");
				break;
			case 12:
				_rLog = navigator;
				_rLog.popBackStack();
				break;
			case 13:
				_rLog = navigator;
				_rLog.navigate("favorites");
				break;
			case 14:
				_rLog = navigator;
				_rLog.navigate("offline_maps");
				break;
			case 15:
				_rLog = navigator;
				options = "support";
				_rLog.navigate(options);
				break;
			case 16:
				_rLog = navigator;
				_rLog.navigate("security");
				break;
			case 17:
				_rLog = navigator;
				_rLog.navigate("notifications");
				break;
			case 18:
				_rLog = navigator;
				_rLog.popBackStack();
				break;
			case 19:
				_rLog = navigator;
				_rLog.popBackStack();
				break;
			case 20:
				_rLog = navigator;
				_rLog.popBackStack();
				break;
			case 21:
				_rLog = navigator;
				_rLog.popBackStack();
				break;
			case 22:
				_rLog = navigator;
				_rLog.popBackStack();
				break;
			case 23:
				_rLog = navigator;
				_rLog.navigate("ride_confirm");
				break;
			case 24:
				_rLog = navigator;
				_rLog.popBackStack();
				break;
			case 25:
				_rLog = navigator;
				_rLog.navigate("receipt");
				break;
			case 26:
				_rLog = navigator;
				_rLog.popBackStack();
				break;
			case 27:
				_rLog = navigator;
				_rLog.navigate("rating");
				break;
			case 28:
				_rLog = navigator;
				_rLog.navigate("ride_confirm");
				break;
			default:
				_rLog = navigator;
				_rLog.navigate("map_picker");
				break;
		}

		// Returns Unit for every index, so the caller cannot tell which route was taken.
		return kotlin.Unit.INSTANCE;
	}
}
