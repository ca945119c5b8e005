/**
 * Pairs a height h with a label s; compareTo orders by descending h.
 */
class PointHeight implements Comparable {
	
public 	double h ;
public 	String s ;
	
public PointHeight(double x, String y){
	h = x; 
	s = y; 
}

public int compareTo(Object pt)
{
	if (this.h > ((PointHeight) pt).h ){return -1;}
	if (this.h == ((PointHeight) pt).h ){return 0;}
	return 1; 
}	
}
