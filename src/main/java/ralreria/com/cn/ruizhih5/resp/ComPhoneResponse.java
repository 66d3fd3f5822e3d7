/*
 * Serializable response bean pairing a top-level flag and msg with a nested Result that carries
 * eleven string fields. Every value is copied in and out through accessors with no validation,
 * parsing or conversion, so any meaning of flag or the Result strings is decided by the code that
 * reads them.
 */
package ralreria.com.cn.ruizhih5.resp;

import java.io.Serializable;

public class ComPhoneResponse implements Serializable {
    /**
     * Null until setResult is called; callers reading fields through getResult() must check it
     * first.
     */
    private Result result;
    /**
     * Primitive int, so it reads 0 when never set; nothing in this class gives any particular
     * value a meaning.
     */
    private int flag;
    private String msg;


    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested, so it can be created without an enclosing ComPhoneResponse. Its fields are
     * public as well as having accessors, so they can be read or written directly; every one is a
     * String, and each stays null until assigned.
     */
    public static class Result {

        public String ip;
        public String confernum;
        public String confpassword;
        public String tenantid;
        /**
         * Held as text rather than a boolean; nothing here parses or checks it, so any value,
         * including null or an empty string, is stored as given.
         */
        public String dialinflag;
        public String sipservice;
        public String connpointip;
        public String routingname;
        public String conferid;
        public String mcuid;
        public String product;

        public String getRoutingname() {
            return routingname;
        }

        public void setRoutingname(String routingname) {
            this.routingname = routingname;
        }

        public String getMcuid() {
            return mcuid;
        }

        public void setMcuid(String mcuid) {
            this.mcuid = mcuid;
        }

        public String getConferid() {
            return conferid;
        }

        public void setConferid(String conferid) {
            this.conferid = conferid;
        }

        public String getConnpointip() {
            return connpointip;
        }

        public void setConnpointip(String connpointip) {
            this.connpointip = connpointip;
        }

        public String getConfernum() {
            return confernum;
        }

        public void setConfernum(String confernum) {
            this.confernum = confernum;
        }

        public String getSipservice() {
            return sipservice;
        }

        public void setSipservice(String sipservice) {
            this.sipservice = sipservice;
        }

        public String getProduct() {
            return product;
        }

        public void setProduct(String product) {
            this.product = product;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getConfpassword() {
            return confpassword;
        }

        public void setConfpassword(String confpassword) {
            this.confpassword = confpassword;
        }

        public String getTenantid() {
            return tenantid;
        }

        public void setTenantid(String tenantid) {
            this.tenantid = tenantid;
        }

        public String getDialinflag() {
            return dialinflag;
        }

        public void setDialinflag(String dialinflag) {
            this.dialinflag = dialinflag;
        }
    }
}
