/*
 * Single shared instance that keeps the OAID in a field, writes it through to PrefStore and reads
 * it back from there when the field is empty.
 */
package core.sdk.base.module.device;

import androidx.core.content.ContextCompat;

import com.lorretec.basis.BasisTask;
import com.lorretec.basis.R;

import common.report.store.PrefStore;
import app.utils.common.StringUtils;

import lib.base.core.util.AppContextHolder;

public class DeviceInfo{

    public static class InstanceHolder{
        /**
         * Created once, when getInstance first loads the holder class.
         */
        public static final DeviceInfo instance_new = new DeviceInfo();

        public static DeviceInfo get(){
            return instance_new;
        }
    }

    public static DeviceInfo getInstance(){
        return InstanceHolder.get();
    }

    private DeviceInfo() {
    }

    public String oaid;

    /**
     * 是否已获得所需权限
     */
    public Boolean isPermissionGranted(){
        // The expected result code comes from a string resource and is parsed with
        // Integer.parseInt, so a non-numeric value throws NumberFormatException.
        return ContextCompat.checkSelfPermission(AppContextHolder.activity,
                BasisTask.decryption(StringUtils.getString(R.string.sijfrk_uyev))) == Integer.parseInt(BasisTask.decryption(StringUtils.getString(R.string.bcpaghy)));
    }

    public void setOaid(String oaid){
        this.oaid = oaid;
        PrefStore.putObject(StringUtils.getString(R.string.bgcwid_pstkcq), oaid);
    }

    /**
     * 内存中没有 oaid 时读取本地缓存
     */
    public String getOaid(){
        // The cached value is not copied into the field, so each call reads PrefStore again while
        // the field stays empty.
        if (StringUtils.isEmpty(this.oaid)) {
            return PrefStore.get(StringUtils.getString(R.string.bgcwid_pstkcq));
        }
        return oaid;
    }

}
