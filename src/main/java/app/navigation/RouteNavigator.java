package app.navigation;

import app.api.ApiErrorHandler;

/**
 * Navigation action picked by routeIndex. Each index either opens one fixed route or goes back via
 * o(). Every index above 28 opens map_picker.
 */
public final class RouteNavigator implements c4.a_2 {
	public final int routeIndex;
	public final x1.z_2 navigator;

	public RouteNavigator(x1.z_2 navigator, int routeIndex) {
		this.routeIndex = routeIndex;
		this.navigator = navigator;
	}

	@Override
	public final Object invoke() {
		String options;
		NavOptionsSetup _b;
		x1.z_2 _rLog;

		switch (routeIndex) {
			case 0:
				_rLog = navigator;
				x1.z_2.n(_rLog, "login", null, 6);
				break;
			case 1:
				_rLog = navigator;
				x1.z_2.n(_rLog, "register", null, 6);
				break;
			case 2: {
				// Indices 2 and 4 both navigate to main and differ only in the handler, 17 versus
				// 16.
				ApiErrorHandler handler = new ApiErrorHandler(17);
				options = "main";
				navigator.l(options, handler);
				break;
			}
			case 3:
				_rLog = navigator;
				_rLog.o();
				break;
			case 4: {
				ApiErrorHandler handler = new ApiErrorHandler(16);
				options = "main";
				navigator.l(options, handler);
				break;
			}
			case 5:
				_rLog = navigator;
				_rLog.o();
				break;
			case 6:
				_rLog = navigator;
				x1.z_2.n(_rLog, "destination", null, 6);
				break;
			case 7:
				// Indices 7 to 9 build options from NavOptionsSetup with variants 2, 3 and 1 and
				// convert them through y2.a_2.x.
				_b = new NavOptionsSetup(_rLog = navigator, 2);
				x1.z_2.n(_rLog, "activity", y2.a_2.x(_b), 4);
				break;
			case 8:
				_b = new NavOptionsSetup(_rLog = navigator, 3);
				x1.z_2.n(_rLog, "account", y2.a_2.x(_b), 4);
				break;
			case 9:
				_b = new NavOptionsSetup(_rLog = navigator, 1);
				x1.z_2.n(_rLog, "wallet", y2.a_2.x(_b), 4);
				break;
			case 10:
				_rLog = navigator;
				// Indices 10, 23 and 28 all open ride_confirm, so renumbering must keep them in
				// step.
				x1.z_2.n(_rLog, "ride_confirm", null, 6);
				break;
			case 11:
				_rLog = navigator;
				x1.z_2.n(_rLog, "ride_active", null, 6);
				break;
			case 12:
				_rLog = navigator;
				_rLog.o();
				break;
			case 13:
				_rLog = navigator;
				x1.z_2.n(_rLog, "favorites", null, 6);
				break;
			case 14:
				_rLog = navigator;
				x1.z_2.n(_rLog, "offline_maps", null, 6);
				break;
			case 15:
				_rLog = navigator;
				options = "support";
				x1.z_2.n(_rLog, options, null, 6);
				break;
			case 16:
				_rLog = navigator;
				x1.z_2.n(_rLog, "security", null, 6);
				break;
			case 17:
				_rLog = navigator;
				x1.z_2.n(_rLog, "notifications", null, 6);
				break;
			case 18:
				_rLog = navigator;
				_rLog.o();
				break;
			case 19:
				_rLog = navigator;
				_rLog.o();
				break;
			case 20:
				_rLog = navigator;
				_rLog.o();
				break;
			case 21:
				_rLog = navigator;
				_rLog.o();
				break;
			case 22:
				_rLog = navigator;
				_rLog.o();
				break;
			case 23:
				_rLog = navigator;
				x1.z_2.n(_rLog, "ride_confirm", null, 6);
				break;
			case 24:
				_rLog = navigator;
				_rLog.o();
				break;
			case 25:
				_rLog = navigator;
				x1.z_2.n(_rLog, "receipt", null, 6);
				break;
			case 26:
				_rLog = navigator;
				_rLog.o();
				break;
			case 27:
				_rLog = navigator;
				x1.z_2.n(_rLog, "rating", null, 6);
				break;
			case 28:
				_rLog = navigator;
				x1.z_2.n(_rLog, "ride_confirm", null, 6);
				break;
			default:
				_rLog = navigator;
				x1.z_2.n(_rLog, "map_picker", null, 6);
				break;
		}

		// Returns P3.z_2.a for every index, so the caller cannot tell which route was taken.
		return P3.z_2.a;
	}
}
