/*
 * Describes one placement's loading setup: a config id, a unit id, a concurrency value and timeout
 * that arrive as text, and the list of AdData sources. The concurrency text is parsed once, on
 * first read, into transformedLoadMethod, which setLoadMethod can later override without touching
 * the text; both accessors synchronize on the instance. clone tries a deep copy through Java
 * serialization, so AdData and everything it holds must stay Serializable for that path to
 * succeed, and otherwise falls back to a shallow copy.
 */
package com.lanbelor.ads.data;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

@Keep
public class ControllerData implements Cloneable, Serializable {

    /**
     * 配置ID
     */
    @SerializedName("conf_id")
    private String configId;

    /**
     * 单元ID
     */
    @SerializedName("app_placement_id")
    private String unitId;

    /**
     * 此变量保存服务下发的原始concurrent
     */
    @SerializedName("concurrent")
    private String originLoadMethod;

    /**
     * 此变量保存实际使用的concurrent，转化方式见getLoadMethod
     */
    private int transformedLoadMethod = Integer.MIN_VALUE;

    /**
     * Deep-copied by the serialization path of clone, but shared with the original by the shallow
     * fallbacks.
     */
    @SerializedName("ad")
    private List<AdData> adList;

    /**
     * 广告最长加载时间
     */
    @SerializedName("timeout")
    private String loadMaxTime;

    /**
     * Copies obj by writing it to an in-memory ObjectOutputStream and reading it back, so every
     * reachable object is duplicated. Returns null for null input or when any step throws, for
     * example when a reachable field holds a non-Serializable object. The unchecked cast relies on
     * serialization giving back the same type.
     */
    @Nullable
    private static <T> T deepClone(@Nullable T obj) {
        if (obj == null){
            return null;
        }
        ByteArrayInputStream byteArrayInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(obj);
            byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            return (T) objectInputStream.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            // Failures while closing are ignored so they cannot replace the copy already returned.
            try {
                if (byteArrayInputStream != null) byteArrayInputStream.close();
                if (objectInputStream != null) objectInputStream.close();
            } catch (Exception e) {

            }
        }
    }

    public List<AdData> getAdList() {
        return adList;
    }

    public String getConfigId() {
        return configId;
    }

    /**
     * @return 广告最长加载时间, {@link ControllerData#loadMaxTime}
     */
    public long getLoadMaxTime() {
        // Parses loadMaxTime as a decimal long, so "3000" gives 3000, while null or "" gives 1
        // after the stack trace is printed. Unlike getLoadMethod, the result is parsed again on
        // every call.
        long ret;
        try {
            ret = Long.valueOf(loadMaxTime);
        } catch (Exception e) {
            e.printStackTrace();
            ret = 1;
        }
        return ret;
    }

    /**
     * @return 转化后的concurrent，解析失败时为1
     */
    public synchronized int getLoadMethod() {
        // Integer.MIN_VALUE marks "not parsed yet", so the text is parsed only on the first call
        // and a failed parse stores 1. If setLoadMethod stores MIN_VALUE, the next read parses the
        // text again.
        if (transformedLoadMethod == Integer.MIN_VALUE) {
            try {
                transformedLoadMethod = Integer.valueOf(originLoadMethod);
            } catch (Exception e) {
                transformedLoadMethod = 1;
            }
        }
        return transformedLoadMethod;
    }

    public String getOriginLoadMethod() {
        // String.valueOf turns a null originLoadMethod into the text "null" instead of returning
        // null.
        return String.valueOf(originLoadMethod);
    }

    public String getUnitId() {
        return unitId;
    }

    public void setAdList(List<AdData> adList) {
        this.adList = adList;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    /**
     * @param loadMaxTime 广告最长加载时间, {@link ControllerData#loadMaxTime}
     */
    public void setLoadMaxTime(String loadMaxTime) {
        this.loadMaxTime = loadMaxTime;
    }

    /**
     * 代码调用此方法时，不会修改originLoadMethod，只会修改转化值transformedLoadMethod
     */
    public synchronized void setLoadMethod(int loadMethod) {
        transformedLoadMethod = loadMethod;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    @Override
    public String toString() {
        // Calls getLoadMethod, so printing an instance that was never read also parses and caches
        // the concurrency value.
        return "ControllerData{" +
                "configId='" + configId + '\'' +
                "unitId='" + unitId + '\'' +
                ", adList=" + adList +
                ", originLoadMethod=" + getOriginLoadMethod() +
                ", transformedLoadMethod=" + getLoadMethod() +
                ", loadMaxTime=" + loadMaxTime +
                '}';
    }

    @NonNull
    @Override
    public ControllerData clone() {
        // Null here means serialization failed, for example because some reachable object is not
        // Serializable.
        ControllerData clone = deepClone(this);
        if (clone == null) {
            try {
                // The class implements Cloneable, so Object.clone copies every field,
                // transformedLoadMethod included; the copy shares adList and its AdData objects
                // with the original.
                clone = (ControllerData) super.clone();
            } catch (CloneNotSupportedException e) {
                clone = new ControllerData();
                clone.setConfigId(this.configId);
                clone.setUnitId(this.unitId);
                clone.originLoadMethod = this.originLoadMethod;
                // getLoadMethod parses the original text first if needed, so the copy gets the
                // resolved value rather than the marker.
                clone.setLoadMethod(this.getLoadMethod());
                clone.setLoadMaxTime(this.loadMaxTime);
                clone.setAdList(this.adList);
            }
        }
        return clone;
    }
}
