package ralreria.com.cn.ruizhih5.utils;

import java.util.Comparator;

/**
 * Orders by the letters field. "@" sorts before everything and "#" after everything; other values
 * use String.compareTo. getLetters must not return null.
 */
public class  PinyinComparator implements Comparator<SortModel> {

	public int compare(SortModel o1, SortModel o2) {
		// Equal letters (also two "@" or two "#") are equal. The next checks run before the
		// ordinary comparison, so "@" and "#" win over any other letter.
		if (o1.getLetters().equals(o2.getLetters())) {
			return 0;
		} else if (o1.getLetters().equals("@")
				|| o2.getLetters().equals("#")) {
			return -1;
		} else if (o1.getLetters().equals("#")
				|| o2.getLetters().equals("@")) {
			return 1;
		} else {
			return o1.getLetters().compareTo(o2.getLetters());
		}
	}

}
