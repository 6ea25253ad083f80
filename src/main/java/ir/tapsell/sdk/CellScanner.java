/*
 * Collects cell tower records for the device's radio. start() must run before getCellInfos(),
 * because only start() assigns the TelephonyManager and the cell info source. getCellInfos() asks
 * the source for all visible cells, turning GSM, CDMA, LTE and WCDMA CellInfo objects into
 * CellRecord entries. When the source finds none, it falls back to a single record built from the
 * serving cell location. Neighbouring cells add nothing to the result.
 */
package ir.tapsell.sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class CellScanner {

    private static String TAG = "SimpleCellScanner";

    static String getTag() {
        return TAG;
    }

    /**
     * Supplies already-converted records. The raw List holds CellRecord objects, not CellInfo.
     */
    interface CellInfoSource {
        List fetchCells(TelephonyManager tm);
    }

    /**
     * Not static, so it can call the enclosing scanner's addSupportedCell.
     */
    private class TelephonyCellInfoSource implements CellInfoSource {

        @Override
        public List fetchCells(TelephonyManager tm) {
            List cellInfoList = tm.getAllCellInfo();
            // getAllCellInfo can return null. Both null and empty produce an empty list, which
            // sends getCellInfos to the serving-location fallback.
            if (cellInfoList == null || cellInfoList.isEmpty()) {
                return Collections.emptyList();
            }
            ArrayList<CellRecord> cells = new ArrayList<CellRecord>(cellInfoList.size());
            for (Object o : cellInfoList) {
                CellInfo cellInfo = (CellInfo) o;
                // A cell rejected by addSupportedCell is logged at verbose level and dropped.
                // Rejection happens for an unknown type, unknown MCC/MNC codes, or no phone.
                if (!addSupportedCell(cells, cellInfo, tm)) {
                    SdkLogger.verbose(false, getTag(), "Skipped CellInfo of unknown class: " + cellInfo.toString());
                }
            }
            return cells;
        }

    }

    private final Context context;
    /**
     * cellInfoSource and telephonyManager stay null until start() passes its phone check.
     */
    private CellInfoSource cellInfoSource;
    private TelephonyManager telephonyManager;
    /**
     * Becomes true on the first start() that finds a GSM or CDMA phone, and is never reset.
     */
    private boolean started;

    CellScanner(Context context) {
        this.context = context;
    }

    /**
     * A phone type of NONE rejects every cell. GSM and LTE cells are kept only when both MCC and
     * MNC are known. CDMA cells are always kept, with signal given in dBm rather than ASU. Any
     * cell not added here gets a second check in addWcdmaCell. A true result means exactly one
     * record was appended.
     */
    private boolean addSupportedCell(List cells, CellInfo info, TelephonyManager tm) {
        boolean added = false;
        if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
            return false;
        }
        if (info instanceof CellInfoGsm) {
            CellInfoGsm cellGSM = (CellInfoGsm) info;
            CellIdentityGsm id = cellGSM.getCellIdentity();
            // Integer.MAX_VALUE is the platform's marker for an unavailable identity field.
            if (id.getMcc() != Integer.MAX_VALUE && id.getMnc() != Integer.MAX_VALUE) {
                CellSignalStrengthGsm signalStrength = cellGSM.getCellSignalStrength();
                CellRecord cell = new CellRecord();
                cell.setGsmCell(id.getMcc(), id.getMnc(), id.getLac(), id.getCid(), signalStrength.getAsuLevel());
                cells.add(cell);
                added = true;
            }
        } else if (info instanceof CellInfoCdma) {
            CellRecord cell = new CellRecord();
            CellInfoCdma cdma = (CellInfoCdma) info;
            CellIdentityCdma cellIdentityCdma = cdma.getCellIdentity();
            CellSignalStrengthCdma cdmaSignalStrength = cdma.getCellSignalStrength();
            int dBm = cdmaSignalStrength.getDbm();
            cell.setCdmaCell(cellIdentityCdma.getBasestationId(), cellIdentityCdma.getNetworkId(),
                    cellIdentityCdma.getSystemId(), dBm);
            cells.add(cell);
            added = true;
        } else if (info instanceof CellInfoLte) {
            CellInfoLte cellLte = (CellInfoLte) info;
            CellIdentityLte id = cellLte.getCellIdentity();
            if (id.getMnc() != Integer.MAX_VALUE && id.getMcc() != Integer.MAX_VALUE) {
                CellRecord cell = new CellRecord();
                CellSignalStrengthLte signalStrength = cellLte.getCellSignalStrength();
                // LTE records also carry PCI, TAC and the timing advance.
                cell.setLteCell(id.getMcc(), id.getMnc(), id.getCi(), id.getPci(), id.getTac(),
                        signalStrength.getAsuLevel(), signalStrength.getTimingAdvance());
                cells.add(cell);
                added = true;
            }
        }
        if (!added) {
            return addWcdmaCell(cells, info,tm);
        }
        return added;
    }

    /**
     * Uses the same rule as GSM: both MCC and MNC must be known. Other CellInfo types return
     * false.
     */
    private boolean addWcdmaCell(List cells, CellInfo info, TelephonyManager telephonyManager) {
        if (info instanceof CellInfoWcdma) {
            CellInfoWcdma cellLte = (CellInfoWcdma) info;
            CellIdentityWcdma id = cellLte.getCellIdentity();
            if (id.getMnc() != Integer.MAX_VALUE && id.getMcc() != Integer.MAX_VALUE) {
                CellRecord cell = new CellRecord();
                CellSignalStrengthWcdma signalStrength = cellLte.getCellSignalStrength();
                cell.setWcdmaCell(id.getMcc(), id.getMnc(), id.getLac(), id.getCid(), id.getPsc(),
                        signalStrength.getAsuLevel());
                cells.add(cell);
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a record from the serving cell location, or returns null if it is unavailable.
     */
    private CellRecord readCellLocation() {
        // Any Throwable from the telephony calls is swallowed and yields null, so getCellInfos
        // simply returns an empty list.
        try {
            CellLocation location = telephonyManager.getCellLocation();
            if (location == null) {
                return null;
            }
            CellRecord cellRecord = new CellRecord();
            // getDataNetworkType is called only when READ_PHONE_STATE is granted. Without it, the
            // type is recorded as NETWORK_TYPE_UNKNOWN.
            int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            int type = PackageManager.PERMISSION_GRANTED == permission ?
                    telephonyManager.getDataNetworkType() : TelephonyManager.NETWORK_TYPE_UNKNOWN;
            String mcca = getOperatorCode();
            cellRecord.setCellLocation(location, type, mcca, null);
            return cellRecord;
        } catch (Throwable ignore) {
        }
        return null;
    }

    /**
     * Neighbouring cells are not collected.
     */
    private List getNeighboringCells() {
        return Collections.emptyList();
    }

    /**
     * Prefers the network operator, but only when it is longer than 3 characters, since an MCC
     * alone is 3 digits. Otherwise it falls back to the SIM operator.
     */
    private String getOperatorCode() {
        String op = telephonyManager.getNetworkOperator();
        if (op != null && op.length() > 3) {
            return op;
        }
        return telephonyManager.getSimOperator();
    }

    /**
     * For example: the source returns two LTE records, giving a list of 2. The source is empty and
     * the location is present, giving 1 record. Both are empty, giving an empty list.
     */
    synchronized List getCellInfos() {
        List cells = new ArrayList();
        List listCells = cellInfoSource.fetchCells(telephonyManager);
        // The serving cell location is read only when the source produced nothing.
        if (listCells.isEmpty()) {
            CellRecord serving = readCellLocation();
            if (serving == null) {
                return cells;
            }
            cells.add(serving);
        } else {
            cells.addAll(listCells);
        }
        List neighbor = getNeighboringCells();
        cells.addAll(neighbor);
        return cells;
    }

    synchronized boolean isStarted() {
        return started;
    }

    /**
     * Returns whether the device has a GSM or CDMA phone.
     */
    boolean isPhoneAvailable() {
        // Works even before start() by fetching the service directly. SIP and NONE phone types
        // count as unavailable.
        TelephonyManager manager = telephonyManager;
        if (manager == null) {
            manager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }
        return (manager != null) &&
                (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA ||
                        manager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM);
    }

    /**
     * Starts the scanner once, if a GSM or CDMA phone is available.
     */
    public synchronized void start() {
        // A repeat call returns at once. When no GSM or CDMA phone is found, started stays false,
        // so a later call checks again.
        if ((started) || !isPhoneAvailable()) {
            return;
        }
        // started is set before the service lookup, so a null lookup leaves the scanner marked
        // started with no manager.
        started = true;
        if (telephonyManager == null) {
            cellInfoSource = new TelephonyCellInfoSource();
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return;
            }
            telephonyManager.getPhoneType();
        }
    }
}
