/**
 * The runners' kind, 0 to 3. GameScreen picks their top speed by it; it is stored as "avata".
 */
public final class Avatars {
	/**
	 * One static value shared by both runners rather than kept per runner.
	 */
	public static int kind;
}
