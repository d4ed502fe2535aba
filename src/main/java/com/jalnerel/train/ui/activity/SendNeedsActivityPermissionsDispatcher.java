/*
 * Gates four SendNeedsActivity actions behind Android runtime permissions: location (coarse and
 * fine), recording video with the camera, opening picture selection with the camera, and audio
 * recording. Each ...WithCheck method runs the action at once when every listed permission is
 * held. Otherwise it either hands the activity a request object to show a rationale or asks the
 * system directly, tagging the request with a code from 0 to 3. The activity must forward its
 * permission results to onRequestPermissionsResult, which uses that code to run the action or
 * report denial. Only picture selection keeps state between the request and its result: a static
 * pending request carrying the caller's request code.
 */
package com.jalnerel.train.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SendNeedsActivityPermissionsDispatcher {
    /**
     * Both location permissions are checked together; the action runs only when each of them is
     * granted.
     */
    private static final String[] PERMISSION_STARTLOCATION = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
    /**
     * These codes must stay equal to the literal case labels 0 to 3 in onRequestPermissionsResult,
     * or results would be routed to the wrong action.
     */
    private static final int REQUEST_STARTLOCATION = 0;
    private static final String[] PERMISSION_RECORDVIDEO = new String[]{"android.permission.CAMERA"};
    private static final int REQUEST_RECORDVIDEO = 1;
    private static final String[] PERMISSION_OPENPICSELECT = new String[]{"android.permission.CAMERA"};
    /**
     * Holds the open picture-selection request across the asynchronous system dialog so its
     * request code survives until the result arrives; being static, a second call before the
     * result replaces the first.
     */
    private static GrantableRequest PENDING_OPENPICSELECT;
    private static final int REQUEST_OPENPICSELECT = 2;
    private static final String[] PERMISSION_SHOWRECORDING = new String[]{"android.permission.RECORD_AUDIO"};
    private static final int REQUEST_SHOWRECORDING = 3;

    private SendNeedsActivityPermissionsDispatcher() {
    }

    static void startLocationWithCheck(SendNeedsActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTLOCATION)) {
            target.startLocation();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTLOCATION)) {
            target.showRationaleForLocation(new SendNeedsActivityPermissionsDispatcher.StartLocationPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTLOCATION, REQUEST_STARTLOCATION);
        }

    }

    static void recordVideoWithCheck(SendNeedsActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_RECORDVIDEO)) {
            target.recordVideo();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_RECORDVIDEO)) {
            target.showRationaleForCamera(new SendNeedsActivityPermissionsDispatcher.RecordVideoPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_RECORDVIDEO, REQUEST_RECORDVIDEO);
        }

    }

    /**
     * Unlike the other checks, the request object is created before the rationale decision, so
     * grant() can later run openPicSelect with this requestcode whichever path asks the system.
     */
    static void openPicSelectWithCheck(SendNeedsActivity target, int requestcode) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENPICSELECT)) {
            target.openPicSelect(requestcode);
        } else {
            PENDING_OPENPICSELECT = new SendNeedsActivityPermissionsDispatcher.OpenPicSelectPermissionRequest(target, requestcode);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENPICSELECT)) {
                target.showRationaleForCamera(PENDING_OPENPICSELECT);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_OPENPICSELECT, REQUEST_OPENPICSELECT);
            }
        }

    }

    static void showRecordingWithCheck(SendNeedsActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWRECORDING)) {
            target.showRecording();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWRECORDING)) {
            target.showRationaleForRecording(new SendNeedsActivityPermissionsDispatcher.ShowRecordingPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWRECORDING, REQUEST_SHOWRECORDING);
        }

    }

    /**
     * Only the four codes above are handled; any other requestCode falls through the switch and
     * does nothing.
     */
    static void onRequestPermissionsResult(SendNeedsActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case 0:
                // An app targeting an SDK below 23 does not get the runtime dialog, so the real
                // permission state is checked instead of grantResults, and a missing permission
                // counts as denied.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTLOCATION)) {
                    target.showDeniedForLocation();
                    return;
                }

                // verifyPermissions requires every entry in grantResults to be granted; for
                // location, granting only coarse and refusing fine still leads to a denial.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startLocation();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTLOCATION)) {
                    target.showNeverAskForLocation();
                } else {
                    target.showDeniedForLocation();
                }
                break;
            case 1:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_RECORDVIDEO)) {
                    target.showDeniedForCamera();
                    return;
                }

                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.recordVideo();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_RECORDVIDEO)) {
                    target.showNeverAskForCamera();
                } else {
                    target.showDeniedForCamera();
                }
                break;
            case 2:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENPICSELECT)) {
                    target.showDeniedForCamera();
                    return;
                }

                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // The pending request can be null when a result with code 2 arrives without a
                    // prior openPicSelectWithCheck in this process, for example after the statics
                    // were reset.
                    if (PENDING_OPENPICSELECT != null) {
                        PENDING_OPENPICSELECT.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENPICSELECT)) {
                    target.showNeverAskForCamera();
                } else {
                    target.showDeniedForCamera();
                }

                // Cleared after a granted or refused result so a later result cannot reuse an old
                // request code.
                PENDING_OPENPICSELECT = null;
                break;
            case 3:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWRECORDING)) {
                    target.showDeniedForRecording();
                    return;
                }

                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showRecording();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWRECORDING)) {
                    target.showNeverAskForRecording();
                } else {
                    target.showDeniedForRecording();
                }
        }

    }

    /**
     * Given to the activity's rationale UI; the weak reference keeps an open dialog from holding a
     * destroyed activity in memory.
     */
    private static final class ShowRecordingPermissionRequest implements PermissionRequest {
        private final WeakReference<SendNeedsActivity> weakTarget;

        private ShowRecordingPermissionRequest(SendNeedsActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        /**
         * If the activity has been collected, proceed and cancel return quietly instead of
         * touching it.
         */
        public void proceed() {
            SendNeedsActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }

            ActivityCompat.requestPermissions(target, PERMISSION_SHOWRECORDING, REQUEST_SHOWRECORDING);
        }

        public void cancel() {
            SendNeedsActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }

            target.showDeniedForRecording();
        }
    }

    /**
     * Besides proceed and cancel, this request has grant(), which onRequestPermissionsResult calls
     * after approval to run the action with the stored code.
     */
    private static final class OpenPicSelectPermissionRequest implements GrantableRequest {
        private final WeakReference<SendNeedsActivity> weakTarget;
        private final int requestcode;

        private OpenPicSelectPermissionRequest(SendNeedsActivity target, int requestcode) {
            this.weakTarget = new WeakReference<>(target);
            this.requestcode = requestcode;
        }

        public void proceed() {
            SendNeedsActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }

            ActivityCompat.requestPermissions(target, PERMISSION_OPENPICSELECT, REQUEST_OPENPICSELECT);
        }

        public void cancel() {
            SendNeedsActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }

            target.showDeniedForCamera();
        }

        /**
         * Example: openPicSelectWithCheck(target, 5) without camera permission stores a request
         * holding 5; after approval, grant() calls target.openPicSelect(5).
         */
        public void grant() {
            SendNeedsActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }

            target.openPicSelect(this.requestcode);
        }
    }

    /**
     * Camera rationale request for video; cancel shows the same camera-denied message as picture
     * selection.
     */
    private static final class RecordVideoPermissionRequest implements PermissionRequest {
        private final WeakReference<SendNeedsActivity> weakTarget;

        private RecordVideoPermissionRequest(SendNeedsActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        public void proceed() {
            SendNeedsActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }

            ActivityCompat.requestPermissions(target, PERMISSION_RECORDVIDEO, REQUEST_RECORDVIDEO);
        }

        public void cancel() {
            SendNeedsActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }

            target.showDeniedForCamera();
        }
    }

    /**
     * Location rationale request; proceed asks for both location permissions again with code 0.
     */
    private static final class StartLocationPermissionRequest implements PermissionRequest {
        private final WeakReference<SendNeedsActivity> weakTarget;

        private StartLocationPermissionRequest(SendNeedsActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        public void proceed() {
            SendNeedsActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }

            ActivityCompat.requestPermissions(target, PERMISSION_STARTLOCATION, REQUEST_STARTLOCATION);
        }

        public void cancel() {
            SendNeedsActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }

            target.showDeniedForLocation();
        }
    }
}
