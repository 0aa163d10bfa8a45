/*
 * Builds error values that pair a numeric code with a message. Each static factory fixes one code.
 * The no-argument factories also fix a default message, and the String overloads take the caller's
 * text instead. The fields are public and mutable, so a returned instance can be changed after it
 * is created.
 */
package ads.error;

public class AdError {
    /**
     * The factories use codes from 10000 to 10012, but the constructor accepts any int without
     * checking it.
     */
    public int errorCode;
    public String message;

    public AdError(int errCode, String message) {
        this.errorCode = errCode;
        this.message = message;
    }

    public static AdError internalError(String message){
        return new AdError(10005,message);
    }
    public static AdError networkError(){
        // This delegates to the String overload, so the default message still gets code 10002.
        return  networkError("网络错误");
    }
    public static AdError noAd(String message){
        return new AdError(10003,message);
    }
    public static AdError emptyContext(){
        return new AdError(10007,"Context为空");
    }
    public static AdError networkError(String message){
        return new AdError(10002,message);
    }
    public static AdError renderFailure(){
        return new AdError(10009,"渲染失败");
    }
    public static AdError adExpired(){
        return new AdError(10008,"广告过期，请重新请求");
    }
    public static AdError invalidInitParams(){
        return new AdError(10000,"初始化参数异常");

    }
    public static AdError materialError(String message){
        return new AdError(10004,message);
    }

    public static AdError unknownError(String message){
        return new AdError(10001,message);
    }
    /**
     * This uses the same code, 10003, as noAd(String); only the message is fixed here.
     */
    public static AdError noAdDefault(){
        return AdError.noAd("没有广告");
    }
    public static AdError configError(){
        return new AdError(10011,"配置错误，请升级SDK");
    }
    public static AdError materialError(){
        return materialError("素材加载错误");
    }
    public static AdError unknownError(){
        return unknownError("未知错误");
    }
    public static AdError emptyContainer(){
        return new AdError(10006,"容器为空");
    }

    public static AdError internalErrorDefault(){
        return internalError("内部错误");
    }

    public static AdError activityDestroyed() {
        return new AdError(10012, "Activity为空或已destroyed");
    }
}
