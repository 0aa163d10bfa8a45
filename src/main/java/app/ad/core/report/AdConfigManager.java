/*
 * Tracks ad render prices and load requests against two configurations from BasisTask, the main
 * one at index 0 and the Arou one at index 1, and uploads a one-off event once a configured
 * threshold is met. All state lives in PrefStore keys, with a parallel set ending in Arou, so
 * counters and flags persist across calls and runs. reportRecords counts load requests within a
 * time window, and the type "1" rule in handleReport reads that count. handleReport passes each
 * render to handleArouReport first whenever the Arou entry exists. The remaining methods forward
 * to BasisTask through the Holder singleton.
 */
package app.ad.core.report;

import android.text.TextUtils;
import android.util.Log;

import com.lorretec.basis.BasisTask;
import com.lorretec.basis.fore.ent.BasisEntry;
import com.lorretec.basis.fore.ent.BasisPricEntry;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import common.report.store.PrefStore;

import app.ad.core.util.PriceMath;

/**
 * Holds no fields of its own; each use fetches the configuration again from BasisTask, so a
 * changed entry applies from the next call.
 */
public class AdConfigManager {

    /**
     * Returns the one instance created by Holder; the instance methods also call this internally,
     * and it is the same object as this.
     */
    public static AdConfigManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * Counts load requests for each configuration that exists, into the counters that the type "1"
     * rule in handleReport and handleArouReport later compares with getFrequency.
     */
    public void reportRecords() {
        Log.i("report records", "reportRecords");
        // The Arou count runs first and does not depend on the main entry, so a missing main entry
        // still lets Arou counting happen.
        if (getInstance().getPriceEntryArou() != null) {
            reportRecordsArou();
        }
        if (getInstance().getPriceEntry() == null) {
            return;
        }
        // getBid is read as whole minutes, so a bid of "30" gives a window of 30 * 60 * 1000 =
        // 1,800,000 ms from the first request, after which counting stops for good.
        if (PrefStore.getLong("firstLoadRequest") > 0) {
            if (System.currentTimeMillis() - PrefStore.getLong("firstLoadRequest") > Long.parseLong(getInstance().getPriceEntry().getBid()) * 60 * 1000) {
                return;
            }
        }
        // Once a threshold sets isLoadEcpm, counting stops. The first counted call stores the
        // start time and sets the sum to 1, and each later call inside the window adds 1.
        if (!PrefStore.getBoolean("isLoadEcpm", false)) {
            if (PrefStore.getLong("firstLoadRequest") > 0) {
                PrefStore.putObject("firstLoadRequestSum",PrefStore.getInt("firstLoadRequestSum", 0) + 1);
            } else {
                PrefStore.putObject("firstLoadRequest", System.currentTimeMillis());
                PrefStore.putObject("firstLoadRequestSum", 1);
            }
        }
    }

    /**
     * The pid goes through decrypt before the lookup, so callers pass the same encoded form that
     * getLuckId and reportRecord accept.
     */
    public BasisEntry getBasisEntryByPid(String pid) {
        return BasisTask.getBasisEntryByPID(decrypt(pid));
    }

    /**
     * A null result means no Arou configuration, and callers check for this before any Arou
     * counting or reporting.
     */
    public BasisPricEntry getPriceEntryArou() {
        return BasisTask.getPriceEntry(1);
    }

    public void uploadJhCount() {
        BasisTask.uploadJhCountEvent();
    }

    public BasisPricEntry getPriceEntry() {
        return BasisTask.getPriceEntry(0);
    }

    public String decrypt(String pid) {
        return BasisTask.decryption(pid);
    }

    public int getLuckGGSSource() {
        return BasisTask.getLuckGGSSource();
    }

    /**
     * Sends the map as given; reportRecord builds it.
     */
    public void uploadProgress(Map<String, Object> map) {
        BasisTask.uploadProgree(map);
    }

    /**
     * Follows the same steps as reportRecords but with the Arou keys. It reads
     * getPriceEntryArou().getBid() without a null check, so the caller must already know the Arou
     * entry exists, as reportRecords does.
     */
    public void reportRecordsArou() {
        Log.i("report records", "reportRecordsArou");
        if (PrefStore.getLong("firstLoadRequestArou") > 0) {
            if (System.currentTimeMillis() - PrefStore.getLong("firstLoadRequestArou") > Long.parseLong(getInstance().getPriceEntryArou().getBid()) * 60 * 1000) {
                return;
            }
        }
        if (!PrefStore.getBoolean("isLoadEcpmArou", false)) {
            if (PrefStore.getLong("firstLoadRequestArou") > 0) {
                PrefStore.putObject("firstLoadRequestSumArou",PrefStore.getInt("firstLoadRequestSumArou", 0) + 1);
            } else {
                PrefStore.putObject("firstLoadRequestArou", System.currentTimeMillis());
                PrefStore.putObject("firstLoadRequestSumArou", 1);
            }
        }
    }

    /**
     * The nested holder class creates INSTANCE once, on its first use through getInstance.
     */
    public static class Holder {
        public static final AdConfigManager INSTANCE = new AdConfigManager();

        public static AdConfigManager getInstance() {
            return INSTANCE;
        }
    }

    public int getPreKaiPSwitch() {
        return BasisTask.getPreKaiPSwitch();
    }

    /**
     * Builds one upload map from a failure or progress record. The position passes through decrypt
     * before it is stored under "source".
     */
    public void reportRecord(int type,String position,String failId,String msg,String pname,String pid) {
        Map<String, Object> all = new HashMap<>();
        all.put("bt_id", failId);
        all.put("report_type", type);
        all.put("bt_pname", pname);
        all.put("bt_pid", pid);
        all.put("source", getInstance().decrypt(position));
        // Long messages are cut to their first 50 characters, so an 80-character msg uploads only
        // characters 0 to 49; a null msg is sent as an empty string.
        if (msg != null && msg.length() > 50) {
            msg = msg.substring(0, 50);
        }
        all.put("msg", msg == null ? "" : msg);
        uploadProgress(all);
    }

    public boolean isTotalWOnoff() {
        return BasisTask.isTotalWOnoff();
    }

    public int getUseGroMediation() {
        return BasisTask.getUseGroMediation();
    }


    /**
     * Applies the threshold rules to one render of channel type 1 to 4 at the price value, using
     * the Arou counters. It must only be called when getPriceEntryArou() is non-null, because
     * every branch reads it without a check.
     */
    public void handleArouReport(int type, String value) {
        //已上报过时，如果上报日期正好是昨天，就打次留点
        Log.i("上报", "Arou type ="+type+"--price ="+value+"--渲染成功次数 = "+ PrefStore.getInt("dvIntervalCountArouSum", 0));
        // After a threshold has fired, each later call only runs the next-day check and never
        // touches the counters again.
        if (PrefStore.getBoolean("isLoadEcpmArou", false)) {
            long reportTime = PrefStore.getLong("ttarou_time");
            // Both times are reduced to calendar days. If ttarou_time falls on day D, any call on
            // day D+1 matches, because now minus 24 hours then lands on day D.
            if (TextUtils.equals(formatDate(reportTime), formatDate(System.currentTimeMillis() - 24 * 60 * 60 * 1000))) {
                //上报次留
                Log.i("上报", "Arou 次留");
                uploadEvent1005();
            }
            return;
        }
        //如果加载的开始时间大于0，并且，当前时间减去开始时间超过了配置好的分钟数，就不再上报
        if (PrefStore.getLong("firstLoadRequestArou") > 0) {
            if (System.currentTimeMillis() - PrefStore.getLong("firstLoadRequestArou") > Long.parseLong(getInstance().getPriceEntryArou().getBid()) * 60 * 1000) {
                return;
            }
        }

        //控量方案
        if (PrefStore.getInt("dvIntervalCountArouSum", 0) > Integer.parseInt(getInstance().getPriceEntryArou().getAdvInterval())) {
            return;
        }
        // The counter rises before any price rule runs, so calls that change no threshold still
        // use up the cap.
        PrefStore.putObject("dvIntervalCountArouSum", PrefStore.getInt("dvIntervalCountArouSum", 0)+1);
        String addPrice = "";
        // A positive getSumPrice switches to cumulative mode: prices add up across calls and the
        // per-channel rules below are skipped. The value must parse as a whole number or parseLong
        // throws.
        if (getPriceEntryArou().getSumPrice() != null && !getPriceEntryArou().getSumPrice().isEmpty()
                && Long.parseLong(getPriceEntryArou().getSumPrice()) > 0) {
            // The running total is stored as a string. When none exists yet, the first price
            // becomes the total on its own.
            String mSumPrice = PrefStore.get("sumPriceArou");
            Log.i("上报", "sumPriceArou ="+mSumPrice);
            if (!TextUtils.isEmpty(mSumPrice)) {
                addPrice = PriceMath.add(mSumPrice, value,1);
            } else {
                addPrice = value;
            }
            Log.i("上报", "addPriceArou ="+addPrice);
            PrefStore.putObject("sumPriceArou",addPrice);
            // The threshold is the configured sum plus 1 through PriceMath.add. It fires when
            // isGreater(cpm, addPrice) returns false.
            String cpm = PriceMath.add(getPriceEntryArou().getSumPrice(), "1",1);
            boolean b = PriceMath.isGreater(cpm, addPrice);
            if (!b) {
                Log.e("上报", "sumPriceArou:"+getPriceEntryArou().getSumPrice());
                // Setting the flag stops all later counting. The stored time arms the next-day
                // check at the top of this method.
                PrefStore.putObject("isLoadEcpmArou",true);
                PrefStore.putObject("ttarou_time",System.currentTimeMillis());
                uploadEvent1004();
            }
            // In cumulative mode this return always happens, whether or not the threshold fired.
            return;
        }

        // -1 marks "no usable price for this channel". It stays -1 for a type outside 1 to 4, or
        // for an empty config string, or one that does not split into exactly two parts on "-".
        int finalEcpm = -1;
        // Each channel's config has the form "price-count". For "50-3", the first part, 50,
        // becomes finalEcpm here, and the type "1" rule below uses 3 as that channel's required
        // count.
        switch (type) {
            case 1:
                if (!TextUtils.isEmpty(getInstance().getPriceEntryArou().getKppricenew())
                        && getInstance().getPriceEntryArou().getKppricenew().split("-").length == 2) {
                    finalEcpm = Integer.parseInt(getInstance().getPriceEntryArou().getKppricenew().split("-")[0]);
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(getInstance().getPriceEntryArou().getQppricenew())
                        && getInstance().getPriceEntryArou().getQppricenew().split("-").length == 2) {
                    finalEcpm = Integer.parseInt(getInstance().getPriceEntryArou().getQppricenew().split("-")[0]);
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(getInstance().getPriceEntryArou().getCppricenew())
                        && getInstance().getPriceEntryArou().getCppricenew().split("-").length == 2) {
                    finalEcpm = Integer.parseInt(getInstance().getPriceEntryArou().getCppricenew().split("-")[0]);
                }
                break;
            case 4:
                if (!TextUtils.isEmpty(getInstance().getPriceEntryArou().getSppricenew())
                        && getInstance().getPriceEntryArou().getSppricenew().split("-").length == 2) {
                    finalEcpm = Integer.parseInt(getInstance().getPriceEntryArou().getSppricenew().split("-")[0]);
                }
                break;
        }
        //新逻辑0，新逻辑1
        if (getInstance().getPriceEntryArou().getType().equals("0")) {
            if (finalEcpm != -1) {
                //比较当前价格与配置好的ecpm，不满足时按渠道计数+1，次数满足配置后就停止上报
                String cpm = PriceMath.add(String.valueOf(finalEcpm), "1",1);
                boolean b = PriceMath.isGreater(cpm, value);
                if (!b) {
                    //不相等
                    switch (type) {
                        case 1:
                            PrefStore.putObject("kppricenewArou",PrefStore.getInt("kppricenewArou", 0) + 1);
                            break;
                        case 2:
                            PrefStore.putObject("qppricenewArou",PrefStore.getInt("qppricenewArou", 0) + 1);
                            break;
                        case 3:
                            PrefStore.putObject("cppricenewArou",PrefStore.getInt("cppricenewArou", 0) + 1);
                            break;
                        case 4:
                            PrefStore.putObject("sppricenewArou",PrefStore.getInt("sppricenewArou", 0) + 1);
                            break;
                    }
                }
            }
            // The sum is checked even when this call raised no counter, so a getFrequency of "0"
            // fires on the first call that reaches this line.
            int sum = PrefStore.getInt("kppricenewArou", 0)
                    + PrefStore.getInt("cppricenewArou", 0)
                    + PrefStore.getInt("qppricenewArou", 0)
                    + PrefStore.getInt("sppricenewArou", 0);
            if (sum >= Integer.parseInt(getInstance().getPriceEntryArou().getFrequency())) {
                PrefStore.putObject("isLoadEcpmArou",true);
                PrefStore.putObject("ttarou_time",System.currentTimeMillis());
                Log.i("上报", "Arou 门槛0");
                getInstance().uploadEvent1004();
            }
        } else if (getInstance().getPriceEntryArou().getType().equals("1")) {
            //type为1时，加载次数达到配置好的次数后再判断各渠道
            if (finalEcpm != -1) {
                // The comparison matches the type "0" branch, but it raises the separate counters
                // ending in 1Arou, so the two modes never share counts.
                String cpm = PriceMath.add(String.valueOf(finalEcpm), "1",1);
                boolean b = PriceMath.isGreater(cpm, value);
                if (!b) {
                    //不相等
                    switch (type) {
                        case 1:
                            PrefStore.putObject("kppricenew1Arou",PrefStore.getInt("kppricenew1Arou", 0) + 1);
                            break;
                        case 2:
                            PrefStore.putObject("qppricenew1Arou",PrefStore.getInt("qppricenew1Arou", 0) + 1);
                            break;
                        case 3:
                            PrefStore.putObject("cppricenew1Arou",PrefStore.getInt("cppricenew1Arou", 0) + 1);
                            break;
                        case 4:
                            PrefStore.putObject("sppricenew1Arou",PrefStore.getInt("sppricenew1Arou", 0) + 1);
                            break;
                    }
                }
            }
            // This gate reads firstLoadRequestSumArou, which only reportRecordsArou writes.
            // Without calls to reportRecords, this rule never fires.
            if (PrefStore.getInt("firstLoadRequestSumArou", 0) >= Integer.parseInt(getInstance().getPriceEntryArou().getFrequency())) {
                //主要是判断每个渠道都达到了配置的次数，只要是，就停止了上报
                boolean kCount;
                boolean cCount;
                boolean qCount;
                boolean sCount;
                boolean isLoadEcpm = true;
                if (TextUtils.isEmpty(getInstance().getPriceEntryArou().getKppricenew())
                        || getInstance().getPriceEntryArou().getKppricenew().split("-").length != 2) {
                    //为空，说明不存在，或者配置有问题，返回true,就等于跳过了这个渠道
                    kCount = true;
                } else {
                    //存在该渠道
                    if (PrefStore.getInt("kppricenew1Arou", 0) >= Integer.parseInt(getInstance().getPriceEntryArou().getKppricenew().split("-")[1])) {
                        //说明满足，就为true了
                        kCount = true;
                    } else {
                        //没有满足，为false
                        kCount = false;
                    }
                }
                if (TextUtils.isEmpty(getInstance().getPriceEntryArou().getCppricenew())
                        || getInstance().getPriceEntryArou().getCppricenew().split("-").length != 2) {
                    cCount = true;
                } else {
                    if (PrefStore.getInt("cppricenew1Arou", 0) >= Integer.parseInt(getInstance().getPriceEntryArou().getCppricenew().split("-")[1])) {
                        cCount = true;
                    } else {
                        cCount = false;
                    }
                }
                if (TextUtils.isEmpty(getInstance().getPriceEntryArou().getQppricenew())
                        || getInstance().getPriceEntryArou().getQppricenew().split("-").length != 2) {
                    qCount = true;
                } else {
                    if (PrefStore.getInt("qppricenew1Arou", 0) >= Integer.parseInt(getInstance().getPriceEntryArou().getQppricenew().split("-")[1])) {
                        qCount = true;
                    } else {
                        qCount = false;
                    }
                }
                if (TextUtils.isEmpty(getInstance().getPriceEntryArou().getSppricenew())
                        || getInstance().getPriceEntryArou().getSppricenew().split("-").length != 2) {
                    sCount = true;
                } else {
                    if (PrefStore.getInt("sppricenew1Arou", 0) >= Integer.parseInt(getInstance().getPriceEntryArou().getSppricenew().split("-")[1])) {
                        sCount = true;
                    } else {
                        sCount = false;
                    }
                }
                // The four checks combine as a logical AND. A channel with no usable config counts
                // as met, so with all four channels unconfigured the threshold fires as soon as
                // the gate above passes.
                if (!kCount) {
                    isLoadEcpm = false;
                }
                if (!cCount) {
                    isLoadEcpm = false;
                }
                if (!qCount) {
                    isLoadEcpm = false;
                }
                if (!sCount) {
                    isLoadEcpm = false;
                }
                //只有，四者都达到了门槛，才为true
                if (isLoadEcpm) {
                    PrefStore.putObject("isLoadEcpmArou",true);
                    PrefStore.putObject("ttarou_time",System.currentTimeMillis());
                    Log.i("上报", "Arou 门槛1");
                    getInstance().uploadEvent1004();
                }
            }
        }
    }

    /**
     * Takes epoch milliseconds despite the parameter name and returns the day as yyyy-MM-dd in the
     * default time zone. handleArouReport compares two such strings to test for the next calendar
     * day.
     */
    public final String formatDate(long year) {
        Date date = new Date(year);
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(gc.getTime());
    }

    /**
     * Only the next-day branch of handleArouReport calls this.
     */
    public final void uploadEvent1005() {
        BasisTask.uploadGjEvent("1005");
    }

    /**
     * Entry point for one rendered ad of channel type 1 to 4 at price value. The Arou rules run
     * first, then the same rules run on the main entry and its keys, which end in event 1000.
     */
    public void handleReport(int type, String value) {
        Log.i("上报", "type ="+type+"--price ="+value+"--渲染成功次数 = "+ PrefStore.getInt("dvIntervalCountSum", 0));
        // The Arou handling runs no matter what the main flag or main entry say, and the early
        // returns below do not undo it.
        if (getInstance().getPriceEntryArou() != null) {
            handleArouReport(type,value);
        }
        if (getInstance().getPriceEntry() == null) {
            return;
        }
        // Unlike the Arou path, the main path stores no trigger time and has no next-day event, so
        // once the flag is set every call just returns here.
        if (PrefStore.getBoolean("isLoadEcpm", false)) {
            return;
        }
        //如果加载的开始时间大于0，并且，当前时间减去开始时间超过了配置好的分钟数，就不再上报
        if (PrefStore.getLong("firstLoadRequest") > 0) {
            if (System.currentTimeMillis() - PrefStore.getLong("firstLoadRequest") > Long.parseLong(getInstance().getPriceEntry().getBid()) * 60 * 1000) {
                return;
            }
        }

        //控量方案
        if (PrefStore.getInt("dvIntervalCountSum", 0) > Integer.parseInt(getInstance().getPriceEntry().getAdvInterval())) {
            return;
        }
        PrefStore.putObject("dvIntervalCountSum", PrefStore.getInt("dvIntervalCountSum", 0)+1);
        String addPrice = "";
        // Cumulative mode as in the Arou path. It reads and writes the key "sumPrice" and uploads
        // event 1000 when the total reaches the configured sum plus 1.
        if (getPriceEntry().getSumPrice() != null && !getPriceEntry().getSumPrice().isEmpty()
                && Long.parseLong(getPriceEntry().getSumPrice()) > 0) {
            String mSumPrice = PrefStore.get("sumPrice");
            Log.i("上报", "sumPrice ="+mSumPrice);
            if (!TextUtils.isEmpty(mSumPrice)) {
                addPrice = PriceMath.add(mSumPrice, value,1);
            } else {
                addPrice = value;
            }
            Log.i("上报", "addPrice ="+addPrice);
            PrefStore.putObject("sumPrice",addPrice);
            String cpm = PriceMath.add(getPriceEntry().getSumPrice(), "1",1);
            boolean b = PriceMath.isGreater(cpm, addPrice);
            if (!b) {
                Log.e("上报", "sumPrice: "+getPriceEntry().getSumPrice());
                PrefStore.putObject("isLoadEcpm",true);
                uploadEvent1000();
            }
            return;
        }

        // Maps the channel types to config strings the same way as the switch in handleArouReport:
        // 1 to kp, 2 to qp, 3 to cp, 4 to sp.
        int finalEcpm = -1;
        if (type == 1) {
            if (!TextUtils.isEmpty(getInstance().getPriceEntry().getKppricenew())
                    && getInstance().getPriceEntry().getKppricenew().split("-").length == 2) {
                finalEcpm = Integer.parseInt(getInstance().getPriceEntry().getKppricenew().split("-")[0]);
            }
        } else if (type == 2) {
            if (!TextUtils.isEmpty(getInstance().getPriceEntry().getQppricenew())
                    && getInstance().getPriceEntry().getQppricenew().split("-").length == 2) {
                finalEcpm = Integer.parseInt(getInstance().getPriceEntry().getQppricenew().split("-")[0]);
            }
        } else if (type == 3) {
            if (!TextUtils.isEmpty(getInstance().getPriceEntry().getCppricenew())
                    && getInstance().getPriceEntry().getCppricenew().split("-").length == 2) {
                finalEcpm = Integer.parseInt(getInstance().getPriceEntry().getCppricenew().split("-")[0]);
            }
        } else if (type == 4) {
            if (!TextUtils.isEmpty(getInstance().getPriceEntry().getSppricenew())
                    && getInstance().getPriceEntry().getSppricenew().split("-").length == 2) {
                finalEcpm = Integer.parseInt(getInstance().getPriceEntry().getSppricenew().split("-")[0]);
            }
        }
        //新逻辑0，新逻辑1
        if (getInstance().getPriceEntry().getType().equals("0")) {
            if (finalEcpm != -1) {
                //比较当前价格与配置好的ecpm，不满足时按渠道计数+1，次数满足配置后就停止上报
                String cpm = PriceMath.add(String.valueOf(finalEcpm), "1",1);
                boolean b = PriceMath.isGreater(cpm, value);
                if (!b) {
                    //不相等
                    switch (type) {
                        case 1:
                            PrefStore.putObject("kppricenew",PrefStore.getInt("kppricenew", 0) + 1);
                            break;
                        case 2:
                            PrefStore.putObject("qppricenew",PrefStore.getInt("qppricenew", 0) + 1);
                            break;
                        case 3:
                            PrefStore.putObject("cppricenew",PrefStore.getInt("cppricenew", 0) + 1);
                            break;
                        case 4:
                            PrefStore.putObject("sppricenew",PrefStore.getInt("sppricenew", 0) + 1);
                            break;
                    }
                }
            }
            int sum = PrefStore.getInt("kppricenew", 0)
                    + PrefStore.getInt("cppricenew", 0)
                    + PrefStore.getInt("qppricenew", 0)
                    + PrefStore.getInt("sppricenew", 0);
            // The flag stops all later main-path work, including reportRecords counting. Nothing
            // in this class clears it again.
            if (sum >= Integer.parseInt(getInstance().getPriceEntry().getFrequency())) {
                PrefStore.putObject("isLoadEcpm",true);
                getInstance().uploadEvent1000();
            }
        } else if (getInstance().getPriceEntry().getType().equals("1")) {
            //type为1时，加载次数达到配置好的次数后再判断各渠道
            if (finalEcpm != -1) {
                String cpm = PriceMath.add(String.valueOf(finalEcpm), "1",1);
                boolean b = PriceMath.isGreater(cpm, value);
                if (!b) {
                    //不相等
                    switch (type) {
                        case 1:
                            PrefStore.putObject("kppricenew1",PrefStore.getInt("kppricenew1", 0) + 1);
                            break;
                        case 2:
                            PrefStore.putObject("qppricenew1",PrefStore.getInt("qppricenew1", 0) + 1);
                            break;
                        case 3:
                            PrefStore.putObject("cppricenew1",PrefStore.getInt("cppricenew1", 0) + 1);
                            break;
                        case 4:
                            PrefStore.putObject("sppricenew1",PrefStore.getInt("sppricenew1", 0) + 1);
                            break;
                    }
                }
            }
            // The gate uses firstLoadRequestSum from reportRecords. When the window has expired
            // before enough requests were counted, this rule can no longer pass.
            if (PrefStore.getInt("firstLoadRequestSum", 0) >= Integer.parseInt(getInstance().getPriceEntry().getFrequency())) {
                //主要是判断每个渠道都达到了配置的次数，只要是，就停止了上报
                boolean kCount;
                boolean cCount;
                boolean qCount;
                boolean sCount;
                boolean isLoadEcpm = true;
                if (TextUtils.isEmpty(getInstance().getPriceEntry().getKppricenew())
                        || getInstance().getPriceEntry().getKppricenew().split("-").length != 2) {
                    //为空，说明不存在，或者配置有问题，返回true,就等于跳过了这个渠道
                    kCount = true;
                } else {
                    //存在该渠道
                    if (PrefStore.getInt("kppricenew1", 0) >= Integer.parseInt(getInstance().getPriceEntry().getKppricenew().split("-")[1])) {
                        //说明满足，就为true了
                        kCount = true;
                    } else {
                        //没有满足，为false
                        kCount = false;
                    }
                }
                if (TextUtils.isEmpty(getInstance().getPriceEntry().getCppricenew())
                        || getInstance().getPriceEntry().getCppricenew().split("-").length != 2) {
                    cCount = true;
                } else {
                    if (PrefStore.getInt("cppricenew1", 0) >= Integer.parseInt(getInstance().getPriceEntry().getCppricenew().split("-")[1])) {
                        cCount = true;
                    } else {
                        cCount = false;
                    }
                }
                if (TextUtils.isEmpty(getInstance().getPriceEntry().getQppricenew())
                        || getInstance().getPriceEntry().getQppricenew().split("-").length != 2) {
                    qCount = true;
                } else {
                    if (PrefStore.getInt("qppricenew1", 0) >= Integer.parseInt(getInstance().getPriceEntry().getQppricenew().split("-")[1])) {
                        qCount = true;
                    } else {
                        qCount = false;
                    }
                }
                if (TextUtils.isEmpty(getInstance().getPriceEntry().getSppricenew())
                        || getInstance().getPriceEntry().getSppricenew().split("-").length != 2) {
                    sCount = true;
                } else {
                    if (PrefStore.getInt("sppricenew1", 0) >= Integer.parseInt(getInstance().getPriceEntry().getSppricenew().split("-")[1])) {
                        sCount = true;
                    } else {
                        sCount = false;
                    }
                }
                // As in the Arou path, the threshold needs every configured channel to reach the
                // second number of its "price-count" string.
                if (!kCount) {
                    isLoadEcpm = false;
                }
                if (!cCount) {
                    isLoadEcpm = false;
                }
                if (!qCount) {
                    isLoadEcpm = false;
                }
                if (!sCount) {
                    isLoadEcpm = false;
                }
                //只有，四者都达到了门槛，才为true
                if (isLoadEcpm) {
                    PrefStore.putObject("isLoadEcpm",true);
                    getInstance().uploadEvent1000();
                }
            }
        }
    }

    /**
     * Uses the same decrypt-then-lookup path as getBasisEntryByPid and returns an empty string
     * when no entry matches.
     */
    public String getLuckId(String pid) {
        BasisEntry entry = BasisTask.getBasisEntryByPID(decrypt(pid));
        if (entry != null) {
            return entry.getLuckId();
        }
        return "";
    }

    /**
     * The main-entry paths of handleReport call this as they set isLoadEcpm.
     */
    public final void uploadEvent1000() {
        BasisTask.uploadGjEvent("1000");
    }

    /**
     * Only the Arou paths call this, each time together with setting isLoadEcpmArou and
     * ttarou_time.
     */
    public final void uploadEvent1004() {
        BasisTask.uploadGjEvent("1004");
    }
}
