// Stand-in for the bribeza kyc_lib FaceEvent (not in the project): one liveness challenge (type 0
// turn right, 1 turn left, 2 smile; event_time: how many times) or, with isChecking false and
// isSuccess true, the news that every challenge is done.
package th.co.bribeza.kyc_lib.humanity_check;

public class FaceEvent {
    public int event_type;
    public int event_time;
    public boolean isChecking = true;
    public boolean isSuccess = false;

    public FaceEvent() {
    }

    public FaceEvent(int event_type, int event_time) {
        this.event_type = event_type;
        this.event_time = event_time;
    }

    public int getEvent_type() {
        return event_type;
    }

    public int getEvent_time() {
        return event_time;
    }

    public boolean getChecking() {
        return isChecking;
    }

    public boolean getSuccess() {
        return isSuccess;
    }
}
