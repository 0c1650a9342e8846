package dev.welmefen.z85

/**
 * Z85 coder (ZeroMQ RFC 32): every 4 bytes, read as a big-endian unsigned number, are written as 5
 * base 85 digits of [ALPHABET], the most significant first.
 *
 * A last group shorter than 4 bytes is padded with zero bytes and written as its first n + 1 chars;
 * decoding pads a last group of 2 to 4 chars with the last digit, `#`, and keeps its first
 * chars - 1 bytes.
 */
object Z85 {
    /**
     * A char's index is its digit value, so `#`, the last char, is 84, the highest digit.
     */
    private const val ALPHABET =
        "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ.-:+=^!/*?&<>()[]{}@%\$#"

    /**
     * Encode bytes as a Z85 `String`.
     *
     * @param bytes [ByteArray] bytes to encode.
     * @return [String] Z85 encoded `String`.
     */
    fun encode(bytes: ByteArray): String =
        encode(iterator = bytes.iterator())
            .asSequence()
            .joinToString(separator = "")

    /**
     * Decode a Z85 `String`.
     *
     * @param z85 [String] Z85 encoded `String`.
     * @return [ByteArray] decoded bytes.
     * @throws IllegalArgumentException on a char outside the alphabet or a last group of a single
     * char.
     */
    fun decode(z85: String): ByteArray =
        decode(iterator = z85.iterator())
            .asSequence()
            .toList()
            .toByteArray()

    /**
     * Lazily encode bytes into Z85 chars, taking from [iterator] only what the next group needs.
     *
     * @param iterator [Iterator<Byte>] bytes to encode.
     * @return [Iterator<Char>] Z85 encoded chars.
     */
    fun encode(iterator: Iterator<Byte>): Iterator<Char> =
        iterator
            .asSequence()
            .chunked(size = 4)
            .flatMap { bytes -> encodeGroup(bytes = bytes) }
            .iterator()

    /**
     * Lazily decode Z85 chars into bytes, taking from [iterator] only what the next group needs.
     *
     * @param iterator [Iterator<Char>] Z85 encoded chars.
     * @return [Iterator<Byte>] decoded bytes.
     * @throws IllegalArgumentException on a char outside the alphabet or a last group of a single
     * char.
     */
    fun decode(iterator: Iterator<Char>): Iterator<Byte> =
        iterator
            .asSequence()
            .chunked(size = 5)
            .flatMap { chars -> decodeGroup(chars = chars) }
            .iterator()

    /**
     * Masking with 0xFF keeps a negative byte from spreading sign bits, and the Long holds at most
     * 2^32 - 1, below 85^5. Each division yields the next digit, least significant first, hence
     * the reversal. For example, 86 4F D2 6F gives "Hello".
     */
    private fun encodeGroup(bytes: List<Byte>): List<Char> =
        (0 until 4)
            .fold(initial = 0L) { value, index ->
                value shl 8 or (bytes.getOrElse(index) { 0 }.toLong() and 0xFF)
            }
            .let { value -> generateSequence(seed = value) { rest -> rest / 85 } }
            .take(n = 5)
            .map { rest -> ALPHABET[(rest % 85).toInt()] }
            .toList()
            .asReversed()
            .take(n = bytes.size + 1)

    /**
     * Padding with the highest digit rounds the value up, so the leading bytes kept are the ones
     * encoded. A single char cannot carry a whole byte.
     */
    private fun decodeGroup(chars: List<Char>): List<Byte> {
        require(chars.size > 1) { "Z85 text ends in a group of a single char: '${chars.single()}'" }
        // Digits fold most significant first. `shr 8 * place` shifts by 8 * place because infix
        // calls bind looser than `*`, giving bytes high to low.
        return (0 until 5)
            .fold(initial = 0L) { value, index ->
                value * 85 + digit(char = chars.getOrElse(index) { ALPHABET.last() })
            }
            .let { value -> (3 downTo 0).map { place -> (value shr 8 * place).toByte() } }
            .take(n = chars.size - 1)
    }

    /**
     * indexOf gives -1 for a char outside the alphabet, which is refused here.
     */
    private fun digit(char: Char): Int =
        ALPHABET
            .indexOf(char)
            .also { digit -> require(digit >= 0) { "Not a Z85 char: '$char' (code ${char.code})" } }
}
