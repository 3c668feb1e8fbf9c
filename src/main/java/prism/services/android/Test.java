/*
 * Builds a TreeMap keyed by long timestamps and prints its values, which come out in ascending key
 * order rather than insertion order.
 */
package prism.services.android;

import java.util.TreeMap;

public class Test {

	
	public Test(){
		TreeMap<Long, String> tm = new TreeMap<Long, String>();
		
		tm.put(1343137338467L, "pos1");
		tm.put(1343137307550L, "pos2");
		tm.put(1343137306177L, "ps");
		tm.put(1343137369468L, "pos4");
		tm.put(1343144783301L, "pos5");
		
		
		if (tm.isEmpty() == false){
			// Prints ps, pos2, pos1, pos4, pos5, because 1343137306177 is the smallest key and
			// 1343144783301 the largest.
			for (String s : tm.values()){
				System.out.println(s);
			}
		}
		
	}
	
	
	
	public static void main(final String ... args){
		new Test();
	}
}
