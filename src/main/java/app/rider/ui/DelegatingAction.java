package app.rider.ui;

public final class DelegatingAction implements c4.a_2 {
    public final int kind;
    public final c4.a_2 action;

    public DelegatingAction(c4.a_2 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Every kind, including values outside 0 to 8, runs the wrapped action once and ignores
        // its result. A null action throws on invoke.
        switch (this.kind) {
            case 0:
                this.action.invoke();
                return P3.z_2.a;
            case 1:
                this.action.invoke();
                return P3.z_2.a;
            case 2:
                this.action.invoke();
                return P3.z_2.a;
            case 3:
                this.action.invoke();
                return P3.z_2.a;
            case 4:
                this.action.invoke();
                return P3.z_2.a;
            case 5:
                this.action.invoke();
                return P3.z_2.a;
            case 6:
                this.action.invoke();
                return P3.z_2.a;
            case 7:
                this.action.invoke();
                return P3.z_2.a;
            case 8:
                this.action.invoke();
                return P3.z_2.a;
            default:
                this.action.invoke();
                return P3.z_2.a;
        }
    }
}
