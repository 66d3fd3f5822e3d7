package ralreria.com.cn.ruizhih5.bean;

public class Response {
	public int flag;

}
