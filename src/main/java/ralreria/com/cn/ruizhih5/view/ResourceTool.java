/*
 * Shared singleton that looks up resource ids by a "type.name" string, using reflection on the
 * app's generated R class, and reads strings and colors through a Context; init must supply that
 * Context before any lookup.
 */
package ralreria.com.cn.ruizhih5.view;

import android.content.Context;

/**
 * Android资源工具类
 * 
 */
public class ResourceTool {

	private ResourceTool() {
	}

	public static ResourceTool instance = new ResourceTool();
	private Context mContext;

	public void init(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * 获取资源对应id
	 * 
	 * @param desc
	 *            类型.名称(drawable.icon)
	 * @return 资源id，找不到时为-1
	 */
	public int getResource(String desc) {
		int res = -1;
		if (mContext == null) {
			return res;
		}
		if (StringTool.isNull(desc)) {
			return res;
		}
		Class<?> c = null;
		// "drawable.icon" splits into drawable and icon, loads <package>.R$drawable and reads its
		// static int field icon. "a.b.c" gives three parts and returns -1, as does any reflection
		// failure.
		String[] ss = desc.split("\\.");
		if (ss.length == 2) {
			try {
				c = Class.forName(DeviceTool.getInstance().getPackageName(mContext) + ".R$" + ss[0]);
				res = c.getField(ss[1]).getInt(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return res;
	}

	/**
	 * Reads through mContext, so init must have run first.
	 */
	public String getString(int resId) {
		return mContext.getResources().getString(resId);
	}

	public int getColor(int colorId) {
		return mContext.getResources().getColor(colorId);
	}
}
