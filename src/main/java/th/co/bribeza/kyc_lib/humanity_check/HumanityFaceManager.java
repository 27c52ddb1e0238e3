/*
 * Runs a randomized liveness challenge: a list of face gestures is drawn at the start, and gesture
 * callbacks from FaceGraphic advance through it in order. Only the event at the head of
 * faceEvent_list is acted on. A matching gesture decrements its count or removes it, then the
 * listener gets the new head or, once the list is empty, a FaceEvent marked not checking and
 * successful. Readiness callbacks are forwarded only when they match the head event, and detection
 * state from the tracker is combined with face-size checks. One of the initial methods must be
 * called before gestures count, since the list starts empty.
 */
package th.co.bribeza.kyc_lib.humanity_check;

import java.util.ArrayList;
import java.util.Random;

import th.co.bribeza.kyc_lib.humanity_check.face_detect_camera.FaceGraphic;

public class HumanityFaceManager implements FaceGraphic.ISmileDetector, FaceGraphic.FaceTurnRight, FaceGraphic.FaceTurnLeft, FaceGraphic.FaceSizeCheck, GraphicFaceTracker.DetectingStatus {

    private ArrayList<FaceEvent> faceEvent_list = new ArrayList<>();
    private OnFaceEventListener mOnEventListener;

    private Boolean isReady_temp = false;
    private Boolean isDetect_face = false;
    private Boolean isSmile = false;

    public void setOnEventListener(OnFaceEventListener onEventListener) {
        this.mOnEventListener = onEventListener;
    }

    public void removeOnEventListener() {
        mOnEventListener = null;
    }

    /**
     * Returns 1 for any Math.random() value above 0.0, and 0 only when it is exactly 0.0. Either
     * way the event is removed on its first matching gesture, since only counts above 1 are
     * decremented.
     */
    private int randomCount() {
        double value = Math.random();
        return (int) Math.ceil(value * 1f);
    }

    // event types: 0 = turn right, 1 = turn left, 2 = smile
    public void initialFaceEvent() {
        Random random = new Random();
        faceEvent_list.clear();
        // nextInt(2) yields 0 or 1: 0 queues smile then turn left, 1 queues smile then turn right,
        // so smiling is always the first step.
        int face_event = random.nextInt(2);
        if (face_event == 0) {
            faceEvent_list.add(new FaceEvent(2, randomCount()));
            faceEvent_list.add(new FaceEvent(1, randomCount()));
        } else if (face_event == 1) {
            faceEvent_list.add(new FaceEvent(2, randomCount()));
            faceEvent_list.add(new FaceEvent(0, randomCount()));
        }
    }

    public void initialFaceEventNotSmile() {
        Random random = new Random();
        faceEvent_list.clear();
        // Queues a single gesture with no smile: 0 picks turn left, 1 picks turn right.
        int face_event = random.nextInt(2);
        if (face_event == 0) {
            faceEvent_list.add(new FaceEvent(1, randomCount()));
        } else if (face_event == 1) {
            faceEvent_list.add(new FaceEvent(0, randomCount()));
        }
    }

    @Override
    public void turnRight() {
        if (faceEvent_list.size() > 0) {
            FaceEvent faceEvent = faceEvent_list.get(0);
            // A gesture other than the head event is ignored, so gestures must happen in list
            // order. For example, with the list [smile, turn right], a right turn that arrives
            // first changes nothing.
            if (faceEvent.event_type == 0) {
                if (faceEvent.event_time > 1) {
                    faceEvent.event_time -= 1;
                    faceEvent_list.set(0, faceEvent);
                } else {
                    faceEvent_list.remove(0);
                }
                // The listener sees the next event to perform, or the same event again when its
                // count was only decremented.
                if (faceEvent_list.size() > 0) {
                    if (mOnEventListener != null)
                        mOnEventListener.onFaceEvent(faceEvent_list.get(0));
                } else {
                    if (mOnEventListener != null) {
                        FaceEvent fe = new FaceEvent();
                        fe.isChecking = false;
                        fe.isSuccess = true;
                        mOnEventListener.onFaceEvent(fe);
                    }
                }
            }
        }
    }

    @Override
    public void turnRightStatus(boolean isReady) {
        if (faceEvent_list.size() > 0) {
            FaceEvent faceEvent = faceEvent_list.get(0);
            // Readiness for a right turn is relayed only while turning right is the current step.
            if (faceEvent.event_type == 0 && mOnEventListener != null) {
                mOnEventListener.onFaceReady(isReady);
            }
        }
    }

    @Override
    public void turnLeft() {
        if (faceEvent_list.size() > 0) {
            FaceEvent faceEvent = faceEvent_list.get(0);
            if (faceEvent.event_type == 1) {
                if (faceEvent.event_time > 1) {
                    faceEvent.event_time -= 1;
                    faceEvent_list.set(0, faceEvent);
                } else {
                    faceEvent_list.remove(0);
                }
                if (faceEvent_list.size() > 0) {
                    if (mOnEventListener != null)
                        mOnEventListener.onFaceEvent(faceEvent_list.get(0));
                } else {
                    if (mOnEventListener != null) {
                        FaceEvent fe = new FaceEvent();
                        fe.isChecking = false;
                        fe.isSuccess = true;
                        mOnEventListener.onFaceEvent(fe);
                    }
                }
            }
        }
    }

    @Override
    public void turnLeftStatus(boolean isReady) {
        if (faceEvent_list.size() > 0) {
            FaceEvent faceEvent = faceEvent_list.get(0);
            if (faceEvent.event_type == 1 && mOnEventListener != null) {
                mOnEventListener.onFaceReady(isReady);
            }
        }
    }

    @Override
    public void smiled() {
        if (faceEvent_list.size() > 0) {
            FaceEvent faceEvent = faceEvent_list.get(0);
            if (faceEvent.event_type == 2) {
                if (faceEvent.event_time > 1) {
                    faceEvent.event_time -= 1;
                    faceEvent_list.set(0, faceEvent);
                } else {
                    faceEvent_list.remove(0);
                }
                if (faceEvent_list.size() > 0) {
                    if (mOnEventListener != null)
                        mOnEventListener.onFaceEvent(faceEvent_list.get(0));
                } else {
                    if (mOnEventListener != null) {
                        FaceEvent fe = new FaceEvent();
                        fe.isChecking = false;
                        fe.isSuccess = true;
                        mOnEventListener.onFaceEvent(fe);
                    }
                }
            }
        }
    }

    @Override
    public void smiledStatus(boolean isReady) {
        if (faceEvent_list.size() > 0) {
            FaceEvent faceEvent = faceEvent_list.get(0);
            if (faceEvent.event_type == 2 && mOnEventListener != null) {
                mOnEventListener.onFaceReady(isReady);
            }
        }
    }

    @Override
    public void isSmile(boolean isSmile) {
        this.isSmile = isSmile;
    }

    public boolean isStatusSmile() {
        return isSmile;
    }

    public FaceEvent getCurrentFaceEvent() {
        // Returns null when the list is empty, which is the case before initialization and after
        // the last event is done.
        if (faceEvent_list.size() > 0 && faceEvent_list.get(0) != null)
            return faceEvent_list.get(0);
        else
            return null;
    }

    @Override
    public void onDetect(boolean isDetect) {
        // Stores the value only when it changes; isReady_temp and isDetect_face hold the same
        // value after every call.
        if (isReady_temp != isDetect) {
            isReady_temp = isDetect;
            isDetect_face = isDetect;
        }
    }

    @Override
    public void faceSizeStatus(boolean isReady) {
        // A passing size check reports whether a face is currently detected; a failing size check
        // sends nothing.
        if (isReady) {
            if (mOnEventListener != null)
                mOnEventListener.onFaceReady(isDetect_face);
        }
    }
}
