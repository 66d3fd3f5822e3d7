/*
 * Event object carrying one public info string set by its constructor.
 */
package ralreria.com.cn.ruizhih5.service;

public class MessageesEvent {
    public String info;

    public MessageesEvent(String info){
        this.info = info;
    }
}
